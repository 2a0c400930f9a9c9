/*
 * Shows a list of goods, one row each, with the title, the number sold, the price per portion and
 * a thumbnail. The thumbnail URL is built from a base address stored in shared preferences
 * followed by the item's thumb path. Tapping a row starts MallGoodsInfoActivity with that item's
 * id, price, shop id, title and thumb path as extras. Both constructors replace null data with an
 * empty list, so getItemCount returns zero instead of failing. updateView lets the hosting screen
 * set the text of any TextView it passes in.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.MallGoodsInfoActivity;
import nyl.sjk.com.nylapplication.http.ApiMallSecondModel;
import nyl.sjk.com.nylapplication.http.ApiTownInfoActivityModel;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

/**
 * 所选商品 Adapter
 */

public class MallSecondAdapter extends RecyclerView.Adapter<MallSecondAdapter.ViewHolder> {

    /**
     * The caller's list is stored as the same object, not copied. Later changes the caller makes
     * to it show up on the next bind, but the adapter is not notified of them.
     */
    private List<ApiMallSecondModel.ResultBean.ListBean.ThreeLevelBean> mData;
    private Context mContext;
    private AddShopCarActionCallback mCallback;

    private int buyNumber = 0;
    private List<ApiTownInfoActivityModel.ShopBean.TeChanListBean> mShopCarList = new ArrayList<>();
    private List<ApiTownInfoActivityModel.ShopBean.TeChanListBean> mSubCarList = new ArrayList<>();
    private HashMap<String, String> mCallBackMap = new HashMap<>();
    private TextView textView;

    /**
     * This form leaves mCallback null; only the three-argument constructor sets it.
     */
    public MallSecondAdapter(List data, Context context) {
        mData = data == null ? new ArrayList<>() : data;
        mContext = context;
    }

    /**
     * Takes a raw List. Elements are cast to ThreeLevelBean only when onBindViewHolder reads them,
     * so a list holding another type fails at bind time rather than here.
     */
    public MallSecondAdapter(List data, Context context, AddShopCarActionCallback callback) {
        mData = data == null ? new ArrayList<>() : data;
        mContext = context;
        mCallback = callback;
    }

    //提供给Activity刷新数据
    public void updateView(final TextView textView, String number) {
        // Writes number to the given view exactly as passed. It does not read or change mData, and
        // it triggers no rebind.
        textView.setText(number);
    }

    /**
     * Contract for the host: addAction receives the row's cart data (goods id, price, shop id,
     * title, image and chosen count) along with the views involved; onItemClick reports a plain
     * row tap.
     */
    public interface AddShopCarActionCallback {
        void addAction(View view, TextView numberTextView, String gID, String price, String shopID, String gTitle, String gImg, String choseNumber);

        void onItemClick();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false takes layout params from the RecyclerView but leaves
        // attaching the view to it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.town_info_recycler_store_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Every text is set on each bind so a recycled holder never shows the previous row. For
     * example, sales 30 and marketprice "12.5" render as "已售30份" and "￥\t\t12.5/份".
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //商品标题
        holder.name.setText(mData.get(position).title);
        //商品卖出份数
        holder.features.setText("已售" + mData.get(position).sales + "份");
        //商品价格
        holder.price.setText("￥\t\t" + mData.get(position).marketprice + "/份");

        //商品图片
        GlideUtils.getGlideUtils().glideImage(
                SharedPreferencesUtils.getShared(mContext, "common_img_url", "http://img.example") + mData.get(position).thumb, holder.image);

        // The listener keeps the position from bind time. If rows move without a rebind, a tap
        // opens whichever item is now at that index.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MallGoodsInfoActivity.class);
                intent.putExtra("goods_id", mData.get(position).id);
                intent.putExtra("goods_price", mData.get(position).marketprice);
                intent.putExtra("goods_shop_id", mData.get(position).shopid);
                intent.putExtra("goods_title", mData.get(position).title);
                // Passes the bare thumb path, not the full URL built for the image above.
                intent.putExtra("goods_image", mData.get(position).thumb);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up each child view once per inflated row. AutoUtils.autoSize scales the row's
     * dimensions to the screen before the lookups.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView image;
        private TextView name;
        private TextView sendNum;
        private TextView features;
        private TextView price;
        private ImageView buyAdd;
        private ImageView buySub;
        private TextView buyNum;
        private RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);

            image = (ImageView) itemView.findViewById(R.id.town_info_store_item_goods_image);
            name = (TextView) itemView.findViewById(R.id.town_info_store_item_goods_name);
            sendNum = (TextView) itemView.findViewById(R.id.town_info_store_item_goods_send);
            features = (TextView) itemView.findViewById(R.id.town_info_store_item_goods_features);
            price = (TextView) itemView.findViewById(R.id.town_info_store_item_goods_price);
            buyAdd = (ImageView) itemView.findViewById(R.id.town_info_store_item_buy_add);
            buySub = (ImageView) itemView.findViewById(R.id.town_info_store_item_buy_sub);
            buyNum = (TextView) itemView.findViewById(R.id.town_info_store_item_buy_num);
            layout = (RelativeLayout) itemView.findViewById(R.id.town_info_store_item_layout);
        }
    }
}

/*
 * Lists a shop's products, each with plus and minus buttons that keep a purchase count for that
 * product. Counts live in mCallBackMap as strings keyed by product id (idX), and only counts above
 * zero are kept. Each click reads the current count from the row's number text, changes it by one,
 * updates the map and reports "add" or "sub" with the whole map to the AddShopCarActionCallback.
 * Binding rebuilds each row's count view from the map, so a recycled row shows its own product's
 * count.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiTownInfoActivityModel;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

/**
 * 商家的业务 --商品
 */

public class TownInfoStoreAdapter extends RecyclerView.Adapter<TownInfoStoreAdapter.ViewHolder> {
    private List<ApiTownInfoActivityModel.ShopBean.TeChanListBean> mData;
    private Context mContext;
    /**
     * The count of the row last clicked. Each click first reads it back from that row's text.
     */
    private int buyNumber = 0;
    private TextView textView;
    private List<ApiTownInfoActivityModel.ShopBean.TeChanListBean> mShopCarList = new ArrayList<>();
    private List<ApiTownInfoActivityModel.ShopBean.TeChanListBean> mSubCarList = new ArrayList<>();
    /**
     * Receives every count change. It must not be null, because both click handlers call it
     * without a check.
     */
    private AddShopCarActionCallback mCallback;
    /**
     * Maps product id to count string. An id is present only while its count is above zero, and
     * the same map instance is passed on every callback, so a receiver that keeps it sees later
     * changes.
     */
    private HashMap<String, String> mCallBackMap = new HashMap<>();

    /**
     * Called after each click with the tapped view, "add" or "sub", and the current counts.
     */
    public interface AddShopCarActionCallback {
        void addAction(View v, String type, HashMap<String, String> map);
    }

    public TownInfoStoreAdapter(List mData, Context mContext, AddShopCarActionCallback mCallback) {
        this.mData = mData == null ? new ArrayList<ApiTownInfoActivityModel.ShopBean.TeChanListBean>() : mData;
        this.mContext = mContext;
        this.mCallback = mCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.town_info_recycler_store_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The count TextView is the source each click reads back, so it must always hold a number
        // string. Each row shows its own product's count, which the map holds while it is above 0.
        String count = mCallBackMap.get(mData.get(position).idX);
        updateView(holder.buyNum, count == null ? "0" : count);
        // A product with no entry hides both the minus button and the count, leaving only the plus
        // button.
        holder.buySub.setVisibility(count == null ? View.GONE : View.VISIBLE);
        holder.buyNum.setVisibility(count == null ? View.GONE : View.VISIBLE);

        holder.buyAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //增加按钮点击
                buyNumber = Integer.valueOf(holder.buyNum.getText().toString());
                // The count comes from the row's text, not from the map, so that text must hold a
                // plain integer or Integer.valueOf throws NumberFormatException.
                buyNumber = buyNumber + 1;
                updateView(holder.buyNum, String.valueOf(buyNumber));

                holder.buySub.setVisibility(View.VISIBLE);
                holder.buyNum.setVisibility(View.VISIBLE);

                // For example, a hidden row shows "0"; one tap makes it 1, shows minus and count,
                // and stores "1" under the product id.
                mCallBackMap.put(mData.get(position).idX, String.valueOf(buyNumber));
                mCallback.addAction(view, "add", mCallBackMap);
            }
        });
        holder.buySub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //减少按钮点击
                buyNumber = Integer.valueOf(holder.buyNum.getText().toString());
                buyNumber = buyNumber - 1;
                // The new count is stored first and removed when it is zero or lower. From "1", a
                // tap gives 0, hides the controls, drops the id and shows "0".
                mCallBackMap.put(mData.get(position).idX, String.valueOf(buyNumber));
                if (buyNumber <= 0) {
                    buyNumber = 0;
                    holder.buySub.setVisibility(View.GONE);
                    holder.buyNum.setVisibility(View.GONE);
                    mCallBackMap.remove(mData.get(position).idX);
                }
                updateView(holder.buyNum, String.valueOf(buyNumber));
                mCallback.addAction(view, "sub", mCallBackMap);
            }
        });
        holder.name.setText(mData.get(position).name);
        holder.features.setText(mData.get(position).tese);
        holder.sendNum.setText("注:\t\t" + mData.get(position).beizhu);
        holder.price.setText("￥\t\t" + mData.get(position).price + "/斤");

        // The image URL is the "common_img_url" base from shared preferences, or the default,
        // followed by the item's image path.
        GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(mContext, "common_img_url", "http://img.example") + mData.get(position).item_img, holder.image);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView sendNum;
        private TextView features;
        private TextView price;
        private ImageView buyAdd;
        private ImageView buySub;
        private TextView buyNum;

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

        }
    }

    /**
     * Sets the count text that the click handlers later parse back.
     */
    private void updateView(TextView textView, String str) {
        textView.setText(str);
    }
}

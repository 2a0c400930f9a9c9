/*
 * Shows shopping-cart lines with a checkbox, quantity, unit price and image, and keeps a running
 * total of the checked lines. A line counts as checked when its selected field is "0". setAllMoney
 * multiplies quantity by unit price for each checked line, keeps the sum in money and reports it
 * through getAllMoney. The constructor runs it once, and every checkbox change runs it again after
 * updating that line. Quantity changes are not applied here: the plus and minus buttons hand the
 * line's data and its quantity view to the host through addGoods, and a long press hands the goods
 * id to onItemLongClick.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiShopCartListModel;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.ViewHolder> {
    private List<ApiShopCartListModel.ResultBean.ListBean> mData;
    private Context mContext;
    private ShopCartAdapterCallback mCallback;
    private boolean isAllSelect = true;
    /**
     * The total from the latest setAllMoney run. It is passed to addGoods so the host can adjust
     * the total by one unit.
     */
    private double money;
    /**
     * Implemented by the host screen. getAllMoney receives every recomputed total. addGoods
     * receives the quantity view, the current total, "add" or "sub", a step of "1" or "-1", the
     * line's ids, its price and option, its checked state and its position.
     */
    public interface ShopCartAdapterCallback {
        void onItemClick();
        void itemCheckBoxClick(String id, String type, boolean isSelest);
        void onItemLongClick(String shopid, String type);
        void getAllMoney(double money);
        void addGoods(TextView buynumTv, double money, String type, String goodsId, String num, String price, String option, String shopid, boolean isSelect,int position);
    }
    /**
     * For example, checked lines with total "2" at price "3.5" and total "1" at price "10" sum to
     * 2*3.5 + 1*10 = 17.0. Unchecked lines add nothing, and an empty list reports 0.
     */
    public void setAllMoney( List<ApiShopCartListModel.ResultBean.ListBean> mData){
        money=0;
        for (int i = 0; i < mData.size(); i++) {
            if(mData.get(i).selected.equals("0")){
                // total and marketprice are strings parsed as doubles, so a non-numeric or null
                // value throws here.
                money=money+Double.valueOf(mData.get(i).total)*Double.valueOf(mData.get(i).marketprice);
                Log.e("shop","buyNum="+mData.get(i).total);
                Log.e("shop","price="+mData.get(i).marketprice);
            }
        }
        // mCallback must already be set, because the constructor reaches this line.
        mCallback.getAllMoney(money);
    }
    /**
     * A null list becomes an empty one. Any other list is kept by reference, so the selected and
     * total writes made during binding change the caller's objects.
     */
    public ShopCartAdapter(List<ApiShopCartListModel.ResultBean.ListBean> mData, Context mContext, ShopCartAdapterCallback mCallback) {
        if (mData == null) {
            mData = new ArrayList<ApiShopCartListModel.ResultBean.ListBean>();
        }
        Log.e("shop","mData="+mData.size());
        this.mData = mData;
        this.mContext = mContext;
        // Assigned before setAllMoney runs, because that method calls back through it.
        this.mCallback = mCallback;
        setAllMoney(mData);
    }

    public void appendData(List list) {
        mData.addAll(list);
    }

    public void clearData() {
        mData.clear();
    }
    public List getData(){
        return mData;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int ViewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.shop_cart_adapter_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only the first row hides its divider line, so lines appear only between rows.
        if (position == 0){
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        final ApiShopCartListModel.ResultBean.ListBean model = mData.get(position);
        holder.name.setText(model.title);

        holder.buynum.setText(model.total);
        holder.price.setText("￥\t" + model.marketprice+"/份");
        GlideUtils.getGlideUtils().glideImage(
                SharedPreferencesUtils.getShared(mContext, "common_img_url", "http://cdn.example") + model.thumb
                , holder.goodsImage);
        holder.checkBox.setEnabled(true);

        // The listener is attached before setChecked below. On a recycled holder whose old check
        // state differs, that call fires it at once. It writes back the same selected value, keeps
        // the total already shown from model.total, recomputes the sum and calls itemCheckBoxClick
        // for this row.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String type;
                if (b) {
                    mData.get(position).selected = "0";
                    type = "0";
                } else {
                    mData.get(position).selected = "1";
                    type = "1";
                }
                // Copies the shown count back into the line so the new sum uses the quantity the
                // user sees.
                mData.get(position).total=holder.buynum.getText().toString();
                setAllMoney(mData);
                mCallback.itemCheckBoxClick(mData.get(position).goodsid, type, b);
            }
        });
        holder.checkBox.setChecked(model.selected.equals("0") ? true : false);

        holder.buyAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a step of "1" with the current total and checked state. The host updates
                // the count view it receives.
                mCallback.addGoods(holder.buynum,money,"add",model.goodsid,String.valueOf(1),model.marketprice,model.optionid,model.shopid,holder.checkBox.isChecked(),position);
            }
        });
        holder.buySub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrementing is offered only while the shown count is above 1, so a line never
                // reaches 0 here. Text that is not an integer throws.
                if (Integer.valueOf(holder.buynum.getText().toString()) > 1) {
                    mCallback.addGoods(holder.buynum,money,"sub",model.goodsid,String.valueOf(-1),model.marketprice,model.optionid,model.shopid,holder.checkBox.isChecked(),position);
                } else {
                    PhoneUtils.toast(mContext, "亲，再减就要到0了哦！~");
                }
            }
        });
        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so no normal click follows it.
                mCallback.onItemLongClick(mData.get(position).goodsid, "2");
                return true;
            }
        });
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }
    /**
     * Keeps the row's views, found once per inflated layout and rescaled through AutoUtils.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView price;
        private TextView buynum;
        private ImageView buyAdd,buySub,goodsImage;
        private CheckBox checkBox;
        private View lineView;
        private RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            name = (TextView) itemView.findViewById(R.id.shop_cart_item_name);
            price = (TextView) itemView.findViewById(R.id.shop_cart_item_price);
            buynum = (TextView) itemView.findViewById(R.id.shop_cart_item_buynum);
            buyAdd = (ImageView) itemView.findViewById(R.id.shop_cart_item_add);
            buySub = (ImageView) itemView.findViewById(R.id.shop_cart_item_sub);
            goodsImage = (ImageView) itemView.findViewById(R.id.shop_cart_item_image);
            checkBox = (CheckBox) itemView.findViewById(R.id.shop_cart_item_cb);
            lineView =  itemView.findViewById(R.id.shop_cart_item_line_view) ;
            layout = (RelativeLayout) itemView.findViewById(R.id.shop_cart_item_layout);
        }
    }
}

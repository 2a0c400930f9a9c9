/*
 * Lists a shop's set meals. Each row shows an image, name, sales count, summary, a struck-through
 * original price and a discount figure. Tapping a row opens FoodSetInfoActivity for that meal when
 * a login token is stored, and LoginActivity otherwise. The caller changes the list through
 * appendData, clearData, subData and getData, none of which notify RecyclerView, so the caller
 * must call a notify method after changing data. Binding also writes the bound row's name into
 * shared preferences.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.FoodSetInfoActivity;
import nyl.sjk.com.nylapplication.activity.LoginActivity;
import nyl.sjk.com.nylapplication.http.ApiTownInfoActivityModel;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

/**
 * 商家的业务 --套餐
 */

public class TownInfoSetAdapter extends RecyclerView.Adapter<TownInfoSetAdapter.ViewHolder> {
    private List<ApiTownInfoActivityModel.ShopBean.TaocanBean> mData;
    private Context mContext;


    public TownInfoSetAdapter(List mData, Context mContext) {
        // A null list becomes an empty one; otherwise the caller's list is used directly and later
        // edits here change it.
        this.mData = mData == null ? new ArrayList<ApiTownInfoActivityModel.ShopBean.TaocanBean>() : mData;
        this.mContext = mContext;

    }

    /**
     * Adds without notifying RecyclerView. With the raw List type, elements are not checked as
     * TaocanBean until a row is bound.
     */
    public void appendData(List list) {
        mData.addAll(list);
    }

    public void clearData() {
        mData.clear();
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect what the rows show.
     */
    public List getData() {
        return mData;
    }
    /**
     * Keeps only the first two items by clearing the rest in place. With exactly two items nothing
     * changes; with fewer, subList throws IndexOutOfBoundsException.
     */
    public void subData(){
        mData.subList(2,mData.size()).clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.town_info_set_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The divider is hidden only on the first row; it is set in both branches because rows are
        // recycled.
        if (position == 0) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        // Written on every bind, so "store_set_name" holds the name of whichever row was bound
        // last, not the one tapped.
        SharedPreferencesUtils.putShared(mContext,"store_set_name",mData.get(position).name);
        holder.oldPrice.setText("￥ " + mData.get(position).price);
        // setFlags replaces all paint flags with these two, giving strike-through plus
        // anti-aliasing.
        holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线
        // zk is parsed as a double, multiplied by ten and shown with two decimals, so zk "0.85"
        // gives "8.50\t折". A non-numeric zk throws NumberFormatException.
        holder.price.setText(remain2bits(Double.valueOf(mData.get(position).zk) * 10) + "\t折");

        GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(mContext, "common_img_url", "http://img.example") + mData.get(position).img, holder.imageView);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast shows the row number counted from 1.
                PhoneUtils.toast(mContext, "套餐" + (position + 1));
                // A non-empty "Register_Token" counts as logged in; an empty or missing token
                // sends the user to LoginActivity.
                String token = (String) SharedPreferencesUtils.getShared(mContext, "Register_Token", "");
                if (!TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(mContext, FoodSetInfoActivity.class);
                    // The detail screen receives the meal id, the fixed type "taocan" and the
                    // original price.
                    intent.putExtra("store_taocan_id", mData.get(position).idX);
                    intent.putExtra("store_taocan_type", "taocan");
                    intent.putExtra("store_taocan_price", mData.get(position).price);

                    Log.e("TAG","item_id="+mData.get(position).idX);
                    Log.e("TAG","type=taocan");
                    Log.e("TAG","price="+mData.get(position).price);

                    mContext.startActivity(intent);
                } else {

                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        holder.name.setText(mData.get(position).name);
        holder.sale.setText("已售 " + mData.get(position).sale_num + "份");
        holder.describe.setText(mData.get(position).zaiyao);
    }

    /**
     * "#0.00" always prints at least one integer digit and exactly two decimals, rounding with
     * DecimalFormat's default HALF_EVEN mode, so 0.5 gives "0.50".
     */
    public String remain2bits(double d) { //保留两位小数
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(d);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView oldPrice;
        private TextView price;
        private TextView name;
        private TextView sale;
        private ImageView imageView;
        private TextView describe;
        public View viewLine;
        private RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            viewLine = itemView.findViewById(R.id.activity_info_set_item_line);
            oldPrice = (TextView) itemView.findViewById(R.id.activity_info_set_item_old_price);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.activity_info_set_layout);
            price = (TextView) itemView.findViewById(R.id.activity_info_set_item_now_price);
            imageView = (ImageView) itemView.findViewById(R.id.activity_info_set_item_image);
            name = (TextView) itemView.findViewById(R.id.activity_info_set_item_name);
            sale = (TextView) itemView.findViewById(R.id.activity_info_set_item_sale);
            describe = (TextView) itemView.findViewById(R.id.activity_info_set_item_describe);
        }
    }
}

/*
 * Lists wallet transactions. Each row shows beizhu as its status, a formatted create_time, a name,
 * a type label and a signed amount. Rows whose type is "tx" are withdrawals: tapping one opens
 * WithDrawStatusActivity with fields from tixian_detail, while any other row opens PayInfoActivity
 * with its trade fields. The sign comes from trade_type, with "0" shown as "-" and "1" as "+".
 * appendData, clearData and getData act on the constructor's list without notifying the adapter.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.PayInfoActivity;
import nyl.sjk.com.nylapplication.activity.WithDrawStatusActivity;
import nyl.sjk.com.nylapplication.http.ApiWalletModel;
import nyl.sjk.com.nylapplication.utils.DateFormatUtils;

/**
 * 我的钱包 提现 Adapter
 */

public class MyWalletAdapter extends RecyclerView.Adapter<MyWalletAdapter.ViewHolder> {

    private List<ApiWalletModel.ListBean> mData;
    private Context mContext;


    /**
     * Null data becomes an empty list, so getItemCount returns zero.
     */
    public MyWalletAdapter(List data, Context context) {
        if (data == null) data = new ArrayList<>();
        this.mData = data;
        this.mContext = context;
    }

    public void appendData(List list) {
        mData.addAll(list);
    }

    public void clearData() {
        mData.clear();
    }

    public List getData() {
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mywallet_recyclerview_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Shared by all rows and replaced on each tap before it is started.
     */
    Intent intent = null;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The target screen is chosen at tap time from the entry at the position captured during
        // bind.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData.get(position).type.equals("tx")) {
                    //提现界面
                    intent = new Intent(mContext, WithDrawStatusActivity.class);
                    intent.putExtra("withdraw_money", mData.get(position).tixian_detail.money);
                    intent.putExtra("withdraw_time", mData.get(position).tixian_detail.create_time);
                    intent.putExtra("withdraw_bankNum", mData.get(position).tixian_detail.bank_num);
                    intent.putExtra("withdraw_bankName", mData.get(position).tixian_detail.bank_name);
                    intent.putExtra("withdraw_state", mData.get(position).tixian_detail.over_state);
                } else {
                    //详情界面
                    intent = new Intent(mContext, PayInfoActivity.class);
                    intent.putExtra("MyWallet_Pay_Money", mData.get(position).trade_money);
                    intent.putExtra("MyWallet_Pay_Way", mData.get(position).trade_bank);
                    intent.putExtra("MyWallet_Pay_Way_Num", mData.get(position).trade_pay_num);
                    intent.putExtra("MyWallet_Pay_Time", mData.get(position).create_time);
                    intent.putExtra("MyWallet_Pay_Order_Num", mData.get(position).trade_num);
                    intent.putExtra("MyWallet_Pay_Type", mData.get(position).trade_type);
                }

                // Starts whichever intent the branch above built.
                mContext.startActivity(intent);
            }
        });

        holder.status.setText(mData.get(position).beizhu);
        // create_time must parse as a long, or the bind throws NumberFormatException.
        holder.time.setText(DateFormatUtils.longFormat2String(Long.valueOf(mData.get(position).create_time), "yyyy-MM-dd HH:mm:ss"));

        // When type is null, none of name, type or money is set on this bind.
        if (mData.get(position).type != null) {
            if (mData.get(position).type.equals("tx")) {
                holder.name.setText("申请提现");
                holder.type.setText("");
                // Double.valueOf normalizes the text. For example, trade_money "5" shows as "-5.0"
                // and "12.50" as "+12.5".
                if (mData.get(position).trade_type.equals("0")) {
                    holder.money.setText("-" + Double.valueOf(mData.get(position).trade_money));
                } else if (mData.get(position).trade_type.equals("1")) {
                    holder.money.setText("+" + Double.valueOf(mData.get(position).trade_money));
                }
            } else {
                // Non-withdrawal rows set the type label to 消费 or 退款 depending on trade_type;
                // withdrawal rows clear it.
                holder.name.setText(mData.get(position).title);
                if (mData.get(position).trade_type.equals("0")) {
                    holder.type.setText("消费");
                    holder.money.setText("-" + Double.valueOf(mData.get(position).trade_money));
                } else if (mData.get(position).trade_type.equals("1")) {
                    holder.type.setText("退款");
                    holder.money.setText("+" + Double.valueOf(mData.get(position).trade_money));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Caches the row's four text views, the status view and the card that receives taps.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {


        private TextView name;
        private TextView time;
        private TextView type;
        private TextView money;
        private TextView status;
        private CardView layout;

        /**
         * Scales the layout with AutoUtils before the views are looked up.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);

            name = (TextView) itemView.findViewById(R.id.mywallet_item_name);
            time = (TextView) itemView.findViewById(R.id.mywallet_item_time);
            type = (TextView) itemView.findViewById(R.id.mywallet_item_type);
            money = (TextView) itemView.findViewById(R.id.mywallet_item_money);
            status = (TextView) itemView.findViewById(R.id.mywallet_item_status);
            layout = (CardView) itemView.findViewById(R.id.mywallet_item_layout);
        }
    }
}

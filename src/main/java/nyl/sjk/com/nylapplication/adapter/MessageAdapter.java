/*
 * Shows messages in rows, each with a name, the content and create_time formatted as "yyyy-MM-dd
 * HH:mm:ss". The divider line is hidden on the first row only. Tapping a row opens either a store
 * page or a web page, depending on the message type. appendData, clearData and getData work on the
 * list given to the constructor, which becomes an empty list when null; none of them notifies the
 * adapter.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.TownInfoActivity;
import nyl.sjk.com.nylapplication.activity.WebActivity;
import nyl.sjk.com.nylapplication.http.ApiMessageActivityModel;
import nyl.sjk.com.nylapplication.utils.DateFormatUtils;

/**
 * 消息 Adapter
 */

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private List<ApiMessageActivityModel.ListBean> mData;
    private Context mContext;

    public MessageAdapter(List data, Context context) {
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

    /**
     * A single field is reused by every row's tap and keeps the last intent that was started.
     */
    private Intent intent = null;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Hides the divider only on the first row. Both branches are needed because a recycled
        // holder may come from position 0.
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        holder.name.setText(mData.get(position).name);
        holder.content.setText(mData.get(position).content);
        // create_time must be a numeric string; Long.valueOf throws NumberFormatException during
        // bind otherwise.
        holder.time.setText(DateFormatUtils.longFormat2String(Long.valueOf(mData.get(position).create_time),
                "yyyy-MM-dd HH:mm:ss"));

        // Reads the entry at the position captured when the row was bound.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only type "shop" opens the store page of its shop_id. Any other type opens the
                // web page with its url and the "活动" label. type must be non-null.
                if (mData.get(position).type.equals("shop")) {
                    intent = new Intent(mContext, TownInfoActivity.class);
                    intent.putExtra("store_id", mData.get(position).shop_id);
                    mContext.startActivity(intent);
                } else {
                    intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("web_id", mData.get(position).idX);
                    intent.putExtra("web_url", mData.get(position).url);
                    intent.putExtra("web_type", "活动");
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the divider, the three texts and the tappable layout for one row.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        private View line;
        private TextView name;
        private TextView content;
        private TextView time;
        private RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);

            line = (View) itemView.findViewById(R.id.message_item_line);
            name = (TextView) itemView.findViewById(R.id.message_item_name);
            content = (TextView) itemView.findViewById(R.id.message_item_content);
            time = (TextView) itemView.findViewById(R.id.message_item_time);
            layout = (RelativeLayout) itemView.findViewById(R.id.message_item_layout);
        }
    }
}

/*
 * Shows each element of the given list as one text row in a RecyclerView. The list passed to the
 * constructor backs getItemCount and every bind, so after changing it the owner must notify the
 * adapter.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;

/**
 * 我的乐券 Adapter：每张乐券一行文字
 */
public class LeTicketAdapter extends RecyclerView.Adapter<LeTicketAdapter.ViewHolder> {

    /**
     * This is a raw List, so elements of any type are shown through String.valueOf. A null element
     * therefore shows as the text "null".
     */
    private List mData;
    private Context mContext;

    /**
     * A null list becomes an empty one. A given list is kept, not copied.
     */
    public LeTicketAdapter(List data, Context context) {
        if (data == null) {
            data = new ArrayList<>();
        }
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params, while the RecyclerView does the attaching itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.le_ticket_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.text.setText(String.valueOf(mData.get(position)));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            // The id must exist in le_ticket_item; otherwise text is null and the first bind
            // throws.
            text = (TextView) itemView.findViewById(R.id.le_ticket_item_text);
        }
    }
}

/*
 * Lists room counts as text rows such as "3间". On a tap it passes the bare number to the Context
 * that created it, when that Context implements clickInterface. setData swaps the backing list,
 * and rows read that list at bind time. The click handler captures the row's text during the bind,
 * so a tap reports the text the row was last bound with.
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
 * 民宿预订 选择房间数 Adapter：行显示 "n间"，点击把数字 n 交给 clickInterface
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mData = new ArrayList<>();
    /**
     * Stays null when the Context does not implement clickInterface, and taps are then ignored.
     */
    private clickInterface mClickInterface;

    /**
     * The context is also the click callback (the reserving activity implements clickInterface).
     */
    public MyAdapter(Context context) {
        this.mContext = context;
        if (context instanceof clickInterface) {
            this.mClickInterface = (clickInterface) context;
        }
    }

    /**
     * Keeps the given list without copying it, and null becomes an empty list. Nothing here
     * notifies the adapter, so the caller must call notifyDataSetChanged afterwards for the rows
     * to change.
     */
    public void setData(List<String> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        this.mData = data;
    }

    public interface clickInterface {
        void onItemClick(String num);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored Context rather than the parent's; attachToRoot false leaves the
        // attaching to the RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.my_adapter_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String text = mData.get(position);
        holder.text.setText(text);
        // A new listener is set on every bind and replaces the one from the row's previous
        // position, so a recycled row never reports an old value.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickInterface != null) {
                    // "3间" -> "3": the caller parses the bare number.
                    mClickInterface.onItemClick(text.replace("间", "").trim());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.my_adapter_item_text);
        }
    }
}

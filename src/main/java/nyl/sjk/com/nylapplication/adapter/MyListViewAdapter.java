/*
 * Backs a ListView of search-history strings with the list given at construction. Row views are
 * reused through a holder kept in each row's tag, so findViewById runs only when a row is first
 * inflated.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;

/**
 * 搜索历史 Adapter：每条历史一行文字，按列表顺序显示
 */
public class MyListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mData;

    /**
     * A null list becomes an empty one. The list is kept, not copied.
     */
    public MyListViewAdapter(Context context, List<String> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; no id is taken from the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a row is inflated and its holder
        // stored in the tag. Otherwise the tag already holds the holder set in this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_list_view_item, parent, false);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.my_list_view_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call, for new and recycled rows alike, so a reused row never
        // keeps an old entry's text.
        holder.text.setText(mData.get(position));
        return convertView;
    }

    private static class ViewHolder {
        TextView text;
    }
}

/*
 * Keeps a mutable item list with append, clear and read access, plus two static helpers. setTags
 * fills a LinearLayout with styled tag labels. ViewHelper.clear resets the translation, scale and
 * alpha that a scroll-in animation leaves on a view.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;

public class BaseRecyclerViewAdapter extends RecyclerView.Adapter {

    private static Context mContext;
    private List mData;

    public BaseRecyclerViewAdapter(List<String> items, Context context) {
        // A null list is replaced by an empty ArrayList, so appendData, clearData and getData need
        // no null checks.
        this.mData = items == null ? new ArrayList<String>() : items;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public static void setTags(LinearLayout mTagLayout, List<String> tags, Context mContext) {

        // A single LayoutParams, with only a right margin taken from a dimension resource, is
        // shared by every tag view.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        lp.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.fragment_main_recy_itm_tag_textMargin), 0);
        TextView[] tagViews = new TextView[tags.size()];
        // Tags are added after whatever the layout already holds. Each view's id is its index, so
        // ids restart at 0 on every call.
        for (int i = 0; i < tags.size(); i++) {

            tagViews[i] = new TextView(mContext);
            tagViews[i].setLayoutParams(lp);
            tagViews[i].setId(i);
            tagViews[i].setText(tags.get(i));
            tagViews[i].setTextSize(11f);
            tagViews[i].setGravity(Gravity.CENTER);
            tagViews[i].setTextColor(mContext.getResources().getColor(R.color.white));
            tagViews[i].setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.fragment_main_recy_item_tagview_bag));
            mTagLayout.addView(tagViews[i]);
        }
    }


    public void appendData(List<?> list) {
        mData.addAll(list);
    }

    public void clearData() {
        mData.clear();
    }

    /**
     * Returns the adapter's own list, so changes the caller makes to it show up here.
     */
    public List getData() {
        return mData;
    }

    public static class ViewHelper {

        public static void clear(View v) {
            v.setAlpha(1);
            v.setTranslationY(0);
            v.setPivotY(v.getMeasuredHeight() / 2);
            ViewCompat.setScaleX(v, 1);
            ViewCompat.setScaleY(v, 1);
            ViewCompat.animate(v).setInterpolator(null);
        }
    }
}

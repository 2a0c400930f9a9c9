/*
 * Turns a list of shop records into card rows in a RecyclerView. Each row shows distance,
 * popularity, street, up to three category tags, a remote image and the name, and tapping the card
 * opens TownInfoActivity with that shop's id and distance. onBindViewHolder splits the
 * comma-separated category string and passes the pieces to setTags, which rebuilds the tag strip
 * from nothing on every bind, because a recycled holder still carries the tags of its previous
 * row. The backing list is shared by reference, and appendData and clearData change it without
 * notifying the RecyclerView. ViewHelper offers a static reset of a view's animation properties.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.TownInfoActivity;
import nyl.sjk.com.nylapplication.http.ApiMainFragmentModel;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

public class RecyclerViewAnimatedAdapter extends RecyclerView.Adapter<RecyclerViewAnimatedAdapter.ViewHolder> {

    /**
     * Overwritten with the bound row's id on every onBindViewHolder call, so it holds the id of
     * whichever row was bound last, not of a row the user chose.
     */
    String id;
    private int mLastPosition = -1;
    private List<ApiMainFragmentModel.HotShopBeanX.HotShopBean> mData;
    private Context mContext;

    //Constructor of RecyclerViewAnimatedAdapter
    public RecyclerViewAnimatedAdapter(List<ApiMainFragmentModel.HotShopBeanX.HotShopBean> items, Context context) {
        // A null argument becomes an empty list so the size and append calls never see null. A
        // non-null list is kept by reference, so changes made by the caller show up here, and
        // changes made here show up for the caller.
        mData = items == null ? new ArrayList<ApiMainFragmentModel.HotShopBeanX.HotShopBean>() : items;
        Log.e("TAG", "mData=" + mData.size());
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int ViewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.fragment_main_recy_item, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * Changes only the list. The caller must call a notify method afterwards for the RecyclerView
     * to show the new rows.
     */
    public void appendData(List<ApiMainFragmentModel.HotShopBeanX.HotShopBean> list) {
        mData.addAll(list);
    }

    /**
     * Like appendData, this empties the list without notifying the RecyclerView.
     */
    public void clearData() {
        mData.clear();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List getData() {
        return mData;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each value is read from the row at position. The km value gets a "km" suffix, so 1.5
        // shows as "1.5km".
        holder.storeDistance.setText(mData.get(position).km + "km");
        holder.storeHot.setText("人气 " + mData.get(position).hot);
        holder.storeLocation.setText(mData.get(position).jiedao);
        // The category field holds comma-separated names. For example, "a,b,c,d" gives four tags,
        // of which setTags keeps the first three. A null fenlei throws here.
        String[] sTags = mData.get(position).fenlei.split(",");
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < sTags.length; i++) {
            tags.add(sTags[i]);
            Log.e("TAG", "sTags[i]=" + sTags[i]);
        }
        setTags(holder.mTagLayout, tags);
        // The image URL is the prefix stored under common_img_url, or the default when that key is
        // absent, followed by the row's item_img path.
        GlideUtils.getGlideUtils().glideImage(
                SharedPreferencesUtils.getShared(mContext, "common_img_url", "http://cdn.example") + mData.get(position).item_img
                , holder.imageView);
        holder.storeName.setText(mData.get(position).name);
        id = mData.get(position).id;
        // The listener keeps the bind-time position and reads id and km from mData only when
        // tapped, so the list must still hold that row at that index.
        holder.carView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TownInfoActivity.class);
                intent.putExtra("store_id", mData.get(position).id);
                intent.putExtra("store_distance", String.valueOf(mData.get(position).km));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHelper {
        /**
         * Returns a view to its rest state: fully opaque, no vertical offset, scale 1 on both
         * axes, vertical pivot at half the measured height, and no interpolator on its animator.
         */
        public static void clear(View v) {
            ViewCompat.setAlpha(v, 1);
            ViewCompat.setTranslationY(v, 0);
            v.setPivotY(v.getMeasuredHeight() / 2);
            ViewCompat.setScaleX(v, 1);
            ViewCompat.setScaleY(v, 1);
            ViewCompat.animate(v).setInterpolator(null);
        }
    }

    /**
     * Finds each row view once per inflated layout and rescales the layout through AutoUtils, so
     * binding can set values without further lookups.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        public CardView carView;
        public TextView storeName;
        public LinearLayout mTagLayout;
        public ImageView imageView;
        public TextView storeLocation;
        public TextView storeHot;
        public TextView storeDistance;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            carView = (CardView) itemView.findViewById(R.id.recycler_item_view_cardview);
            storeName = (TextView) itemView.findViewById(R.id.recycler_item_text_store_name);
            mTagLayout = (LinearLayout) itemView.findViewById(R.id.tag_layout);
            imageView = (ImageView) itemView.findViewById(R.id.recycler_item_view_image);
            storeLocation = (TextView) itemView.findViewById(R.id.recycler_item_text_store_location);
            storeHot = (TextView) itemView.findViewById(R.id.recycler_item_text_store_hot);
            storeDistance = (TextView) itemView.findViewById(R.id.recycler_item_text_store_distance);
        }
    }

    /**
     * Empties the strip, then adds one centered 10sp TextView with the tag background for each of
     * at most three tags. An empty list hides the strip instead.
     */
    public void setTags(LinearLayout mTagLayout, List<String> tags) {
        Log.e("TAG", "tags" + tags.size());
        mTagLayout.removeAllViews();
        if (tags.size() > 3) {
            // subList is a view of the first three entries, so "a,b,c,d" is shown as a, b and c.
            tags = tags.subList(0, 3);
        }
        if (tags.size() == 0) {
            mTagLayout.setVisibility(View.GONE);
        } else {
            // These starting params are replaced for every tag at the width check below.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT);
            TextView[] tagViews = new TextView[tags.size()];
            for (int l = 0; l < tags.size(); l++) {
                tagViews[l] = new TextView(mContext);
                tagViews[l].setLayoutParams(lp);

                tagViews[l].setId(l);
                tagViews[l].setText(tags.get(l));
                tagViews[l].setText(tags.get(l));
                tagViews[l].setTextSize(10f);

                // length() counts the characters of the text just set. A tag longer than two
                // characters gets the width from the dimension resource, while a two-character tag
                // keeps a fixed width of 100 pixels.
                if (tagViews[l].length() > 2) {
                    lp = new LinearLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.fragment_main_recy_itm_tag_textwidth), ViewGroup.LayoutParams.MATCH_PARENT);
                    tagViews[l].setLayoutParams(lp);

                    tagViews[l].setId(l);
                } else {
                    lp = new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT);
                    tagViews[l].setLayoutParams(lp);

                    tagViews[l].setId(l);
                }
                // lp is the same object that was just given to the view, so this right margin
                // still takes effect and spaces each tag from the next one.
                lp.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.fragment_main_recy_itm_tag_textMargin), 0);
                tagViews[l].setGravity(Gravity.CENTER);
                tagViews[l].setTextColor(mContext.getResources().getColor(R.color.color_70));

                tagViews[l].setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tag_shape_bg));
                mTagLayout.addView(tagViews[l]);
            }
        }
    }

}

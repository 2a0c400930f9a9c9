/*
 * Binds shop cards in a RecyclerView from one of two lists, chosen by the type string given at
 * construction. "hot" reads mHotData (ApiNearFragmentModel items) and "cate" reads mCateData
 * (ApiCateActivityModel items). Both fill the same card with image, name, popularity, street,
 * distance and rating, and a tap opens TownInfoActivity with the store id and distance. A position
 * beyond any bound before slides up and scales in. Positions bound again are reset through
 * ViewHelper.clear, so recycled views start from a neutral state.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.TownInfoActivity;
import nyl.sjk.com.nylapplication.http.ApiCateActivityModel;
import nyl.sjk.com.nylapplication.http.ApiNearFragmentModel;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.view.FlexibleRatingBar;

public class CateRecyclerViewAdapter extends RecyclerView.Adapter<CateRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This is the highest position animated so far. The start value of -1 lets position 0 animate
     * on its first bind.
     */
    private int mLastPosition = -1;
    public List<ApiNearFragmentModel.ListBean> mHotData = new ArrayList<>();
    public List<ApiCateActivityModel.ListBean> mCateData = new ArrayList<>();
    private String type;


    protected class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mStoreTitle;
        public CardView carView;
        public LinearLayout mTagLayout;
        public TextView mStreet;
        public TextView mStar;
        public TextView mHot;
        public TextView mDistance;
        private ImageView ivStoreActive;
        private ImageView ivStoreImage;
        private FlexibleRatingBar myRatingBar;

        public ViewHolder(View itemView) {
            super(itemView);
            // Lets the AutoLayout library rescale the item's dimensions before its child views are
            // looked up.
            AutoUtils.autoSize(itemView);
            carView = (CardView) itemView.findViewById(R.id.cate_recycler_item_view_cardview);

            mStoreTitle = (TextView) itemView.findViewById(R.id.cate_recycler_item_text_store_name);
            mTagLayout = (LinearLayout) itemView.findViewById(R.id.cate_tag_layout);
            mStreet = (TextView) itemView.findViewById(R.id.cate_recycler_item_text_store_location);
            mStar = (TextView) itemView.findViewById(R.id.cate_recycler_item_star);
            mHot = (TextView) itemView.findViewById(R.id.cate_recycler_item_hot);
            mDistance = (TextView) itemView.findViewById(R.id.cate_recycler_item_text_store_distance);
            ivStoreActive = (ImageView) itemView.findViewById(R.id.cate_recycler_item_image_store_active);
            ivStoreImage = (ImageView) itemView.findViewById(R.id.cate_recycler_item_store_image);
            myRatingBar = (FlexibleRatingBar) itemView.findViewById(R.id.cate_recycler_item_ratingbar);
        }
    }

    /**
     * type must not be null, because every method calls equals on it.
     */
    public CateRecyclerViewAdapter(List mData, Context mContext, String type) {
        if (mData == null) {
            mData = new ArrayList();
        }
        this.mContext = mContext;
        this.type = type;

        // Any value other than "cate" stores the list in mHotData. However, getItemCount and
        // onBindViewHolder show mHotData only for "hot"; with any other type, the count comes from
        // the empty mCateData.
        if (type.equals("cate")) {
            mCateData = mData;
        } else {
            mHotData = mData;
        }
        Log.e("Cate", "mData.size=" + mData.size());

    }

    /**
     * Adds to the list picked by the adapter's type. No notify call is made here.
     */
    public void appendData(List list) {
        if (type.equals("hot")) {
            mHotData.addAll(list);
        } else {
            mCateData.addAll(list);
        }
    }

    /**
     * The argument, not the field, picks the list. So clearData("cate") on a "hot" adapter empties
     * mCateData and leaves the displayed rows as they are.
     */
    public void clearData(String type) {
        if (type.equals("hot")) {
            mHotData.clear();
        } else {
            mCateData.clear();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List getData() {
        return type.equals("hot") ? mHotData : mCateData;
    }

    @Override
    public CateRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the layout's params without
        // attaching the view, since RecyclerView attaches it itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.cate_recyclerview_item, parent, false);
        return new CateRecyclerViewAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CateRecyclerViewAdapter.ViewHolder holder, final int position) {

        // The "hot" and "cate" branches differ only in the list they read. A change to one usually
        // needs the same change in the other.
        if (type.equals("hot")) {
            GlideUtils.getGlideUtils().glideImage((SharedPreferencesUtils.getShared(mContext, "common_img_url", "http://img.example")) + mHotData.get(position).item_img, holder.ivStoreImage);
            holder.mStoreTitle.setText(mHotData.get(position).name);
            holder.mHot.setText("人气值 " + mHotData.get(position).hot);
            holder.mStreet.setText(mHotData.get(position).jiedao);
            holder.mDistance.setText(String.valueOf(mHotData.get(position).km) + "km");
            // The rating goes through Double for the text and Float for the bar, so a rating of 4
            // reads "4.0分".
            holder.mStar.setText(Double.valueOf(mHotData.get(position).pingfen) + "分");
            holder.myRatingBar.setRating(Float.valueOf(mHotData.get(position).pingfen));
            // The final position is captured, and the list is read again at click time. Whatever
            // entry then sits at that index decides which store opens.
            holder.carView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TownInfoActivity.class);
                    intent.putExtra("store_id", mHotData.get(position).idX);
                    intent.putExtra("store_distance", String.valueOf(mHotData.get(position).km));
                    mContext.startActivity(intent);
                }
            });
        } else if (type.equals("cate")) {

            GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(mContext, "common_img_url", "http://img.example") + mCateData.get(position).item_img, holder.ivStoreImage);

            holder.mStoreTitle.setText(mCateData.get(position).name);
            holder.mHot.setText("人气值 " + mCateData.get(position).hot);
            holder.mStreet.setText(mCateData.get(position).jiedao);
            holder.mDistance.setText(String.valueOf(mCateData.get(position).km) + "km");
            holder.mStar.setText(Double.valueOf(mCateData.get(position).pingfen) + "分");
            holder.myRatingBar.setRating(Float.valueOf(mCateData.get(position).pingfen));
            holder.carView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TownInfoActivity.class);
                    intent.putExtra("store_id", mCateData.get(position).idX);
                    intent.putExtra("store_distance", String.valueOf(mCateData.get(position).km));
                    mContext.startActivity(intent);
                }
            });
        }


        // Animate items only the first time they appear while scrolling down
        if (position > mLastPosition) {

            // The card starts twice its measured height below its slot, so a 200 px card starts
            // 400 px down. It begins at half width and zero height, then eases into place over 800
            // ms. A view not yet measured has height 0, so it only scales.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(holder.itemView, "translationY", holder.itemView.getMeasuredHeight() * 2, 0), ObjectAnimator.ofFloat(holder.itemView, "alpha", 1, 1), ObjectAnimator.ofFloat(holder.itemView, "scaleX", 0.5f, 1), ObjectAnimator.ofFloat(holder.itemView, "scaleY", 0, 1));
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.setDuration(800);
            animatorSet.start();
            // Recording the position means that scrolling back up binds lower positions without
            // animation.
            mLastPosition = position;
        } else {
            // A recycled view may still carry a partial translation or scale from an earlier
            // animation, so it is reset before being shown.
            ViewHelper.clear(holder.itemView);
        }


    }

    @Override
    public int getItemCount() {
        return type.equals("hot") ? mHotData.size() : mCateData.size();
    }


    public void setTags(LinearLayout mTagLayout, List<String> tags) {
        // Tags are 100 px wide and fill the layout's height, all sharing one right margin from a
        // dimension resource.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.fragment_main_recy_itm_tag_textMargin), 0);
        TextView[] tagViews = new TextView[tags.size()];
        for (int i = 0; i < tags.size(); i++) {
            tagViews[i] = new TextView(mContext);
            tagViews[i].setLayoutParams(lp);
            tagViews[i].setId(i);
            tagViews[i].setText(tags.get(i));
            tagViews[i].setTextSize(10f);
            // length() is the tag's text length. "ab" keeps the 100 px width, while "abc" gets its
            // own 150 px params with the same right margin.
            if (tagViews[i].length() > 2) {
                LinearLayout.LayoutParams wide = new LinearLayout.LayoutParams(150, LinearLayout.LayoutParams.MATCH_PARENT);
                wide.setMargins(0, 0, lp.rightMargin, 0);
                tagViews[i].setLayoutParams(wide);
                tagViews[i].setId(i);
            }
            tagViews[i].setGravity(Gravity.CENTER);
            tagViews[i].setPadding(2, 0, 2, 0);
            tagViews[i].setTextColor(mContext.getResources().getColor(R.color.white));
            tagViews[i].setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.fragment_main_recy_item_tagview_bag));
            // Views are added without removing earlier ones, so calling this twice on one layout
            // shows every tag twice.
            mTagLayout.addView(tagViews[i]);
        }
    }

    public static class ViewHelper {

        /**
         * Restores each property the scroll-in animation changes and puts the vertical pivot back
         * at mid-height. A view not yet measured gets a pivot of 0.
         */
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

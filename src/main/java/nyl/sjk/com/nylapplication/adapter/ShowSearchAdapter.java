/*
 * Binds search results to card rows that show an image, name, popularity, street, distance, and a
 * rating both as text and on a FlexibleRatingBar. Tapping a card opens TownInfoActivity with the
 * result's idX as the store id, along with its distance. The list is shared by reference, and
 * appendData and clearData change it without notifying the RecyclerView.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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
import nyl.sjk.com.nylapplication.http.ApiSearchActivityModel;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.view.FlexibleRatingBar;

public class ShowSearchAdapter extends RecyclerView.Adapter<ShowSearchAdapter.ViewHolder> {
    private List<ApiSearchActivityModel.ListBean> mData;
    private Context mContext;

    public ShowSearchAdapter(List<ApiSearchActivityModel.ListBean> mData, Context mContext) {
        // A null argument becomes an empty list. Any other list is kept by reference, not copied.
        this.mData = mData == null ? new ArrayList<ApiSearchActivityModel.ListBean>() : mData;
        this.mContext = mContext;
    }

    /**
     * The caller must call a notify method after this or clearData for the rows to refresh.
     */
    public void appendData(List list) {
        mData.addAll(list);
    }

    public void clearData() {
        mData.clear();
    }
    /**
     * Returns the live backing list, not a copy.
     */
    public List getData(){
        return mData;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int ViewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.show_search_adapter_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The URL is the prefix stored under common_img_url, or the default when that key is
        // absent, followed by item_img.
        GlideUtils.getGlideUtils().glideImage(
                SharedPreferencesUtils.getShared(mContext, "common_img_url", "http://cdn.example") + mData.get(position).item_img
                , holder.ivStoreImage);
        holder.mStoreTitle.setText(mData.get(position).name);
        holder.mHot.setText("人气值 " + mData.get(position).hot);
        holder.mStreet.setText(mData.get(position).jiedao);
        holder.mDistance.setText(String.valueOf(mData.get(position).km) + "km");
        // The score goes through Double, so a score of 4 shows as "4.0分".
        holder.mStar.setText(Double.valueOf(mData.get(position).pingfen) + "分");
        // The same score is read again as a float to fill the rating bar.
        holder.myRatingBar.setRating(Float.valueOf(mData.get(position).pingfen));
        // The listener keeps the bind-time position and reads idX and km from mData only when
        // tapped, so that row must still be at the same index.
        holder.carView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TownInfoActivity.class);
                intent.putExtra("store_id", mData.get(position).idX);
                intent.putExtra("store_distance", String.valueOf(mData.get(position).km));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Finds the card's views once per inflated layout and rescales the layout through AutoUtils.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView carView;
        public TextView mStoreTitle;
        public LinearLayout mTagLayout;
        public TextView mStreet;
        public TextView mStar;

        public TextView mHot;

        public TextView mDistance;
        private ImageView ivStoreActive, ivStoreImage;
        private FlexibleRatingBar myRatingBar;

        public ViewHolder(View itemView) {
            super(itemView);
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
}

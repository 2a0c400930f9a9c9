/*
 * Shows the user's collected or visited entries in a RecyclerView, reusing the shop card layout.
 * The adapter's type picks the list: "type_collect" uses mCollectData and anything else uses
 * mFootPrintData. The constructor first drops entries whose item is null. Each entry's own type
 * then picks the row style: "shop" rows show rating, popularity and street, while other rows show
 * sales count and price. Only shop rows react to taps, opening TownInfoActivity with the shop id.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import nyl.sjk.com.nylapplication.http.ApiCollectActivityModel;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.view.FlexibleRatingBar;

public class FootAndCollectAdapter extends RecyclerView.Adapter<FootAndCollectAdapter.ViewHolder> {

    private Context mContext;
    private List<ApiCollectActivityModel.ListBean> mCollectData;
    private List<ApiCollectActivityModel.ListBean> mFootPrintData;
    private String type;
    private String storeType;
    /**
     * One field is reused by every click, and each shop tap replaces it with a new Intent.
     */
    private Intent intent = null;


    /**
     * Looks up the same view ids as the shop card layout that onCreateViewHolder inflates.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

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
     * type must not be null. Only the list matching type is assigned; the other stays null, and
     * every method reads only the one type selects.
     */
    public FootAndCollectAdapter(List<ApiCollectActivityModel.ListBean> mData, Context mContext, String type) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        this.mContext = mContext;
        this.type = type;
        // Drop entries whose item no longer exists
        for (int i = 0; i < mData.size(); i++) {

            // Entries are removed from the passed list itself. Stepping i back keeps the entry
            // that shifts into slot i from being skipped: with items [null, null, x], both empty
            // entries go and only x remains.
            if (mData.get(i).item == null) {
                mData.remove(i);
                i--;
            }
        }
        if (type.equals("type_collect")) {
            mCollectData = mData;
        } else {
            mFootPrintData = mData;
        }
    }

    /**
     * Unlike entries given to the constructor, appended entries are not checked for a null item.
     * No notify call is made here.
     */
    public void appendData(List list) {
        if (type.equals("type_collect")) {
            mCollectData.addAll(list);
        } else {
            mFootPrintData.addAll(list);
        }
    }

    public void clearData() {
        if (type.equals("type_collect")) {
            mCollectData.clear();
        } else {
            mFootPrintData.clear();
        }
    }

    public List getData() {
        return type.equals("type_collect") ? mCollectData : mFootPrintData;
    }

    @Override
    public FootAndCollectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than mContext, attaching nothing itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cate_recyclerview_item, parent, false);
        return new FootAndCollectAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FootAndCollectAdapter.ViewHolder holder, int position) {

        // model.item is read right away, so every bound entry needs a non-null item.
        ApiCollectActivityModel.ListBean model;

        if (type.equals("type_collect")) {
            model = mCollectData.get(position);
        } else {
            model = mFootPrintData.get(position);
        }
        storeType = model.type;
        holder.mStoreTitle.setText(model.item.name);

        // "shop" rows show rating, popularity, street and item_img. Other rows show sales count,
        // price and img. Rating bar visibility and rating text are set in both branches because rows
        // are recycled.
        if (model.type.equals("shop")) {

            holder.mStar.setText(Double.valueOf(model.item.pingfen) + "分");

            holder.myRatingBar.setRating(Float.valueOf(model.item.pingfen));

            // A tab separates the label from the value, for example "人气值\t120".
            holder.mHot.setText("人气值\t" + model.item.hot);

            holder.mStreet.setText(model.item.jiedao);
            holder.myRatingBar.setVisibility(View.VISIBLE);
            GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(mContext, "common_img_url", "http://img.example") + model.item.item_img, holder.ivStoreImage);
        } else {
            holder.myRatingBar.setVisibility(View.GONE);
            holder.mStar.setText("");
            holder.mHot.setText("已售\t" + model.item.sale_num);

            holder.mStreet.setText("￥\t" + model.item.price);

            // Non-shop rows load their picture from img rather than item_img, using the same
            // prefix preference and default host.
            GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(mContext, "common_img_url", "http://img.example") + model.item.img, holder.ivStoreImage);
        }

        // The listener holds the entry bound at this moment, and a later rebind replaces the
        // listener. So a tap always acts on the entry currently shown.
        ApiCollectActivityModel.ListBean bean = model;
        holder.carView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("FootAnd","click="+bean.type);
                // Taps on non-shop entries do nothing. The store id comes from the entry's
                // shop_id, not from its item.
                if(bean.type.equals("shop")) {
                    intent = new Intent(mContext, TownInfoActivity.class);
                    intent.putExtra("store_id", bean.shop_id);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts whichever list type selects, which is the only list the constructor filled.
        return type.equals("type_collect") ? mCollectData.size() : mFootPrintData.size();
    }

}

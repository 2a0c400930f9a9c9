/*
 * Shows a shop's reviews, one row per review, with the reviewer's avatar, name, date, score text,
 * a row of full stars and a three-column grid of review photos. The outer adapter owns the review
 * list. Each row's ViewHolder creates its own nested ReviewAdapter and attaches it to the row's
 * grid, and binding fetches that adapter back from the grid to replace its photos. The
 * comma-separated imgs string is split into the list_images scratch list, which is cleared at the
 * start of every bind. Tapping a photo opens PreviewPhotoActivity with the row's photo list and
 * the tapped index.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.PreviewPhotoActivity;
import nyl.sjk.com.nylapplication.http.ApiTownInfoActivityModel;
import nyl.sjk.com.nylapplication.utils.DateFormatUtils;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.view.GridRecyclerView;

/**
 * 商家介绍的评论
 */

public class TownInfoReviewAdapter extends RecyclerView.Adapter<TownInfoReviewAdapter.ViewHolder> {
    /**
     * Review items, one per row; the constructor replaces this initial list with the one it is
     * given.
     */
    private List<ApiTownInfoActivityModel.ShopBean.PingjiaListBeanX> mData = new ArrayList<>();
    private Context mContext;
    /**
     * Scratch list refilled on every bind; appendData copies its entries into the row's grid
     * adapter, so rows do not keep references to it.
     */
    private List<String> list_images = new ArrayList<>();
    /**
     * Holds the result of the latest imgs split and is overwritten on each bind, so its initial
     * size of 9 has no effect.
     */
    private String[] images = new String[9];
    /**
     * Set in every ViewHolder constructor, so it refers to the grid adapter of the most recently
     * created row; binding reads each row's adapter from that row's own grid instead.
     */
    private ReviewAdapter mAdapter;

    public TownInfoReviewAdapter(List mData, Context mContext) {
        // A null list becomes an empty one; otherwise the caller's list is used directly, so
        // clearData and addData change that same list.
        this.mData = mData == null ? new ArrayList<ApiTownInfoActivityModel.ShopBean.PingjiaListBeanX>() : mData;
        this.mContext = mContext;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.town_info_recycler_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Empties the list without notifying RecyclerView; a following addData call notifies, so
     * clearing and then adding redraws once.
     */
    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
    }

    /**
     * The list must not be null, because ArrayList.addAll throws NullPointerException on null.
     */
    public void addData(List<ApiTownInfoActivityModel.ShopBean.PingjiaListBeanX> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // list_images is shared by all rows, so it is emptied before this row's photos are
        // collected.
        list_images.clear();
        holder.content.setText(mData.get(position).content);
        holder.name.setText(mData.get(position).nickname);
        // create_time is parsed as a long and formatted as year-month-day; a non-numeric value
        // throws NumberFormatException.
        holder.date.setText(DateFormatUtils.longFormat2String(Long.valueOf(mData.get(position).create_time), "yyyy-MM-dd"));
        // Concatenating a Float always prints a decimal part, so num "4" shows "4.0 分".
        holder.grade.setText(Float.valueOf(mData.get(position).num) + " 分");

        // Image URLs are the "common_img_url" base from shared preferences, or the default when it
        // is unset, followed by the item's relative path.
        GlideUtils.getGlideUtils().glideImageWithOutAnimate(SharedPreferencesUtils.getShared(mContext, "common_img_url", "http://img.example") + mData.get(position).head_img, holder.head);
        // num is read as a float as on the line above; its whole part gives the full stars, so
        // "4.5" shows 4.
        setStar(holder.starLayout, Float.valueOf(mData.get(position).num).intValue());

        //加入图片list判断是否需要显示图片
        images = mData.get(position).imgs.split(",");
        // Collection stops at the first empty entry, so "a.jpg,,b.jpg" gives only a.jpg. An empty
        // imgs string splits to one empty entry and gives no photos, and split drops trailing
        // empties, so "a.jpg,b.jpg," gives two.
        for (int i = 0; i < images.length; i++) {
            if (TextUtils.isEmpty(images[i])) {
                break;
            } else {
                list_images.add(images[i]);
            }
        }
        // Visibility is set in both branches because rows are recycled; without photos the grid is
        // collapsed and takes no space.
        if (list_images.size() <= 0) {
            holder.mRecyclerView.setVisibility(View.GONE);
        } else {
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            // 使用当前条目自己的图片适配器
            ReviewAdapter adapter = (ReviewAdapter) holder.mRecyclerView.getAdapter();
            // The adapter attached in the holder's constructor is cleared and refilled, so the
            // visible grid shows only this review's photos.
            if (adapter != null) {
                adapter.clearData();
                adapter.appendData(list_images);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Removes old stars first so a recycled row does not pile them up. starCount full stars are
     * then added, and 0 hides the layout. A negative count throws NegativeArraySizeException.
     */
    public void setStar(LinearLayout starLayout, int starCount) {//设置标签
        starLayout.removeAllViews();
        if (starCount == 0) {
            starLayout.setVisibility(View.GONE);
        } else {
            // Each star is a square whose side is the star-height dimension, with a right margin
            // as spacing; all stars share this one params object.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.activity_town_info_review_star_height), (int) mContext.getResources().getDimension(R.dimen.activity_town_info_review_star_height));
            lp.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.fragment_main_recy_itm_tag_textMargin), 0);
            ImageView[] stars = new ImageView[starCount];
            for (int l = 0; l < starCount; l++) {
                stars[l] = new ImageView(mContext);
                stars[l].setLayoutParams(lp);
                // Star ids are their indexes, 0 to starCount - 1.
                stars[l].setId(l);
                stars[l].setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.star_full));
                starLayout.addView(stars[l]);
            }
        }

    }

    /**
     * Finds the row's views once and sets up its photo grid, so binding only fills in data.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView head;
        private TextView name;
        private TextView date;
        private TextView grade;
        public LinearLayout starLayout;
        private TextView content;
        private GridRecyclerView mRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            starLayout = (LinearLayout) itemView.findViewById(R.id.town_info_recycler_item_star_layout);
            name = (TextView) itemView.findViewById(R.id.town_info_recycler_item_name);
            grade = (TextView) itemView.findViewById(R.id.town_info_recycler_item_grade);
            date = (TextView) itemView.findViewById(R.id.town_info_recycler_item_date);
            content = (TextView) itemView.findViewById(R.id.town_info_recycler_item_content);
            head = (CircleImageView) itemView.findViewById(R.id.town_info_recycler_item_head);
            mRecyclerView = (GridRecyclerView) itemView.findViewById(R.id.town_info_recycler_item_image);
            // Three photos per grid row. The decoration adds 20 px on every side of each photo, so
            // neighbouring photos sit 40 px apart.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.left = 20;
                    outRect.right = 20;
                    outRect.top = 20;
                    outRect.bottom = 20;
                }
            });
            // Each row gets its own photo adapter, which onBindViewHolder later reads back through
            // getAdapter.
            mAdapter = new ReviewAdapter();
            mRecyclerView.setAdapter(mAdapter);

        }
    }

    /**
     * Holds one review's photo paths for a row's grid. The outer adapter fills it with clearData
     * and then appendData, and both notify so the grid redraws.
     */
    private class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHolder> {


        private ArrayList<String> data = new ArrayList<>();


        private void appendData(List<String> list) {
            data.addAll(list);
            notifyDataSetChanged();
        }

        private void clearData() {
            data.clear();
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView reviewImage;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.autoSize(itemView);
                reviewImage = (ImageView) itemView.findViewById(R.id.review_grids_image);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_gridrecyclerview_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Empty paths skip the image load.
            if (!TextUtils.isEmpty(data.get(position))) {
                GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(mContext, "common_img_url", "http://img.example") + data.get(position), holder.reviewImage);
            }
            // position is captured at bind time; the listener passes the whole data list and that
            // index so the preview opens at the tapped photo.
            holder.reviewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PreviewPhotoActivity.class);
                    intent.putStringArrayListExtra("photo_list", data);
                    intent.putExtra("select_num", position);
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    private void showBigImage() {
        ArrayList<String> imageList = new ArrayList<>();

        for (int i = 0; i < list_images.size(); i++) {
            imageList.add(list_images.get(i));
        }

        Album.gallery(mContext)
                .requestCode(2) // 请求码
                .checkedList(imageList) // 默认选中的图片
                .navigationAlpha(80) // 导航透明度，0~255.
                .checkable(false) // 查看时，是否能勾选图片。
                .onResult(new Action<ArrayList<String>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<String> result) {
                        Log.e("tag", "result=" + result);
                    }
                }) // 图片选择结果回调。
                .start();
    }
}

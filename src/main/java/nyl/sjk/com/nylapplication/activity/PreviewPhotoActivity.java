/*
 * Shows a swipeable full-screen gallery of the image paths passed as "photo_list", opening at
 * "select_num". onCreate turns each path into an absolute URL in mPhotos and clamps the start
 * index. findViews then attaches the pager adapter and keeps the "n/total" counter in step with
 * the selected page. Tapping any image closes the screen.
 */
package nyl.sjk.com.nylapplication.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;

/**
 * 图片预览：左右滑动查看photo_list，从select_num张开始，点击图片关闭
 */
public class PreviewPhotoActivity extends BaseActivity {

    private String TAG = getClass().getName();
    private ViewPager mViewPager;
    private TextView mNumText;
    /**
     * Only non-null paths are added, so this list can be shorter than the incoming extra, and page
     * positions index into this list.
     */
    private List<String> mPhotos = new ArrayList<>();
    private int selectNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_preview_photo);
        ArrayList<String> list = getIntent().getStringArrayListExtra("photo_list");
        selectNum = getIntent().getIntExtra("select_num", 0);
        //评论图片是相对路径，需拼接图片服务器地址；详情里的图片已是完整地址
        String imgUrl = (String) SharedPreferencesUtils.getShared(this, "common_img_url", "http://img.example");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i);
                if (path == null) {
                    continue;
                }
                // Paths that start with "http" are kept as they are; any other path gets the
                // stored image base prefixed, so "/a.jpg" becomes base + "/a.jpg".
                mPhotos.add(path.startsWith("http") ? path : imgUrl + path);
            }
        }
        // An out-of-range start, such as select_num 5 with 3 photos, or any value when the list is
        // empty, falls back to page 0.
        if (selectNum < 0 || selectNum >= mPhotos.size()) {
            selectNum = 0;
        }
        findViews();
    }

    private void findViews() {
        mViewPager = (ViewPager) findViewById(R.id.preview_photo_viewpager);
        mNumText = (TextView) findViewById(R.id.preview_photo_num);
        mViewPager.setAdapter(new PhotoPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setNumText(position);
            }
        });
        // The counter is also set directly, so it shows the start page even if no page-change
        // event arrives for it.
        mViewPager.setCurrentItem(selectNum, false);
        setNumText(selectNum);
    }

    private void setNumText(int position) {
        // An empty gallery shows "0/0". Otherwise the 0-based position is shifted by one, so
        // position 2 of 4 photos shows "3/4".
        if (mPhotos.size() <= 0) {
            mNumText.setText("0/0");
        } else {
            mNumText.setText((position + 1) + "/" + mPhotos.size());
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView that also serves as the page key: isViewFromObject
            // compares it by identity and destroyItem removes it.
            ImageView imageView = new ImageView(PreviewPhotoActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideUtils.getGlideUtils().glideImage(mPhotos.get(position), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

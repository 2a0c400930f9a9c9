/*
 * Builds a screen where a title bar fades in as the user scrolls, above a tab strip bound to a
 * three-page fragment pager. onCreate sets the layout, then findViews wires both parts. The fade
 * distance mHeight is measured once after the first layout pass. Only then is the activity
 * registered as the scroll listener, so onObservableScrollViewListener never runs with an
 * unmeasured height.
 */
package nyl.sjk.com.nylapplication.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.fragment.TowninfoHisFragment;
import nyl.sjk.com.nylapplication.activity.fragment.TowninfoReviewFragment;
import nyl.sjk.com.nylapplication.view.MyTownInfoViewPager;
import nyl.sjk.com.nylapplication.view.ObservableScrollView;

public class TestActivity extends BaseActivity implements ObservableScrollView.OnObservableScrollViewListener {
    private MyTownInfoViewPager mViewPager;
    private TabLayout mTabLayout;
    private ObservableScrollView mObservableScrollView;
    private TextView mTextView;
    private TextView mTitle;
    /**
     * Scroll distance over which the title goes from clear to opaque. It is the text view's height
     * minus the title's height, set once in onGlobalLayout.
     */
    private int mHeight;
    /**
     * Backs the pager adapter; position i in this list is page i and also tab i.
     */
    private List<Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveTitle();
        setContentView(R.layout.activity_test);
        findViews();
    }

    private void findViews() {
        mObservableScrollView = findViewById(R.id.test_mscroll);
        mTextView = findViewById(R.id.test_text);
        mTitle = findViewById(R.id.test_title);
        mObservableScrollView.smoothScrollTo(0, 0);
        ViewTreeObserver viewTreeObserver = mTextView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the height is measured and the scroll
                // listener registered only once rather than on every later layout pass. This
                // removal call needs API 16, hence the annotation.
                mTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHeight = mTextView.getHeight() - mTitle.getHeight();
                mObservableScrollView.setOnObservableScrollViewListener(TestActivity.this);
            }
        });
        mViewPager = findViewById(R.id.test_viewpager);
        mTabLayout = findViewById(R.id.test_tablayout);
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.setupWithViewPager(mViewPager);
        fragments = new ArrayList<>();
        fragments.add(new TowninfoHisFragment());
        fragments.add(new TowninfoReviewFragment());
        fragments.add(new TowninfoReviewFragment());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same instance each time from the list rather than building a new
                // fragment per call.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Titles are set after setAdapter because TabLayout, once set up with the pager, rebuilds
        // its tabs from the adapter, which supplies no page titles. The indices are set out of
        // order, but each index gets its own title.
        mTabLayout.getTabAt(0).setText("商户简介");
        mTabLayout.getTabAt(2).setText("评论");
        mTabLayout.getTabAt(1).setText("农家特产");
    }

    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        // Worked example: with a 400 px text and a 100 px title, mHeight is 300, and t = 150 gives
        // scale 0.5 and alpha 127 after the int cast, a half-opaque green. At t <= 0 the bar is
        // fully clear, and from t = 300 on it is fully opaque. If mHeight is 0 or less, the middle
        // branch never matches and any positive t gives full opacity.
        if (t <= 0) {
            mTitle.setBackgroundColor(Color.argb(0, 142, 201, 111));
        } else if (t > 0 && t < mHeight) {
            // The float cast before dividing keeps the fraction; integer division would give 0 for
            // every t below mHeight.
            float scale = (float) t / mHeight;
            float alpha = (255 * scale);
            mTitle.setBackgroundColor(Color.argb((int) alpha, 142, 201, 111));
        } else {
            mTitle.setBackgroundColor(Color.argb(255, 142, 201, 111));
        }
    }
}

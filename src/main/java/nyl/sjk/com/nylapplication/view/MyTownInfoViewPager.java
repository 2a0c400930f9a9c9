/*
 * Sizes a ViewPager to its tallest page. Each attached page is measured with the pager's width
 * spec and an unbounded height, and the largest result becomes an EXACTLY height spec for the
 * pager's own measure.
 */
package nyl.sjk.com.nylapplication.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description: 放在ScrollView中的ViewPager，高度取最高的页面
 */
public class MyTownInfoViewPager extends ViewPager {

    public MyTownInfoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inside a ScrollView the height is unbounded, so measure the pages and take the tallest.
        int height = 0;
        // Only pages currently attached as children are measured, so a taller page not yet created
        // does not count.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }
        // With no pages, or only pages of zero height, the incoming spec is kept and ViewPager's
        // usual sizing applies.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

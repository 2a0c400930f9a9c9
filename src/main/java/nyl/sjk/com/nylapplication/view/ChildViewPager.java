/*
 * Lets a ViewPager inside a vertical scroller keep horizontal swipes. On each touch event, it
 * tells the parent whether it may intercept, then passes the event to normal ViewPager handling.
 */
package nyl.sjk.com.nylapplication.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description: 嵌套在ScrollView中的ViewPager，横向滑动时不让父控件拦截
 */
public class ChildViewPager extends ViewPager {

    private float mDownX;
    private float mDownY;

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Keep the gesture until it shows its direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances run from the down point, so the choice can change within one gesture:
                // dx 30 and dy 10 keep the pager, dx 5 and dy 20 free the parent, and a tie stays
                // with the pager.
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // A mostly horizontal drag stays with the pager; a vertical one goes to the parent.
                getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The request is cleared at the end, so the parent intercepts the next gesture as
                // usual.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

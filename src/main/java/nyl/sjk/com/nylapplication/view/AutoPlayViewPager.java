package nyl.sjk.com.nylapplication.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Description: 自动轮播的ViewPager（首页banner）
 * <p>
 * start() shows the next page every showTime ms, going back to the first after the last; stop()
 * ends it. Calling start() again while running only restarts the wait.
 */
public class AutoPlayViewPager extends ViewPager {

    public enum Direction {
        LEFT
    }

    // 默认轮播间隔
    private int showTime = 3000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mPlayRunnable = new Runnable() {
        @Override
        public void run() {
            playNext();
            mHandler.postDelayed(this, showTime);
        }
    };

    public AutoPlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(Direction direction) {
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void start() {
        // Removing first keeps repeated start() calls (every scroll to the top) from stacking.
        mHandler.removeCallbacks(mPlayRunnable);
        mHandler.postDelayed(mPlayRunnable, showTime);
    }

    public void stop() {
        mHandler.removeCallbacks(mPlayRunnable);
    }

    private void playNext() {
        PagerAdapter adapter = getAdapter();
        // Before the banner data arrives there is nothing to show; the timer keeps running.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int count = adapter.getCount();
        int current = getCurrentItem();
        // Pages move to the left, showing the next one.
        if (current + 1 >= count) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(current + 1, true);
        }
    }
}

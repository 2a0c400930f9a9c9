/*
 * Forwards every scroll change of the ScrollView to one optional listener, after ScrollView's own
 * handling, passing the new and old horizontal and vertical offsets unchanged.
 */
package nyl.sjk.com.nylapplication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Description: 可监听滑动距离的ScrollView（标题栏渐变用）
 */
public class ObservableScrollView extends ScrollView {

    private OnObservableScrollViewListener mOnObservableScrollViewListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnObservableScrollViewListener {
        void onObservableScrollViewListener(int l, int t, int oldl, int oldt);
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops forwarding.
     */
    public void setOnObservableScrollViewListener(OnObservableScrollViewListener listener) {
        this.mOnObservableScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scroll changes before a listener is set are not replayed.
        if (mOnObservableScrollViewListener != null) {
            mOnObservableScrollViewListener.onObservableScrollViewListener(l, t, oldl, oldt);
        }
    }
}

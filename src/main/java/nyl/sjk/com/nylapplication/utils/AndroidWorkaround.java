/*
 * Sizes an activity's content to the visible part of the window on every global layout. The first
 * child of the content view gets the height from the content's top on screen to the bottom of the
 * visible frame. assistActivity attaches one instance as a layout listener, and that listener is
 * never removed.
 */
package nyl.sjk.com.nylapplication.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a soft navigation bar from covering the bottom of the content: whenever the visible
 * frame changes, the content's child is given the height from its top to the frame's bottom.
 */
public class AndroidWorkaround {

    private final View mContent;
    private View mChildOfContent;
    /**
     * The last height applied. It starts at 0, so the first positive measurement is always
     * applied.
     */
    private int usableHeightPrevious;

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        // Reads the system's own config_showNavigationBar flag. A missing resource gives id 0, and
        // the method then returns false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && rs.getBoolean(id);
    }

    /**
     * @param content the activity's android.R.id.content; its child may be set later
     */
    public static void assistActivity(View content) {
        if (content != null) {
            // The instance is not stored here; the listener registered in the constructor holds
            // the only reference to it.
            new AndroidWorkaround(content);
        }
    }

    private AndroidWorkaround(View content) {
        mContent = content;
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        // The child is looked up lazily because setContentView may run after assistActivity. Until
        // the child exists, each layout pass returns early.
        if (mChildOfContent == null) {
            if (!(mContent instanceof ViewGroup) || ((ViewGroup) mContent).getChildCount() == 0) {
                return;
            }
            mChildOfContent = ((ViewGroup) mContent).getChildAt(0);
        }
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int[] contentXY = new int[2];
        mContent.getLocationOnScreen(contentXY);
        // For example, a visible frame bottom of 1800 and a content top of 72 give 1728 px.
        int usableHeightNow = r.bottom - contentXY[1];
        // Only changed heights are applied, so the requestLayout does not keep setting off
        // identical layout passes.
        if (usableHeightNow > 0 && usableHeightNow != usableHeightPrevious) {
            ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
            params.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}

/*
 * Gives every RecyclerView row only a bottom gap of space pixels, so neighbouring rows are
 * separated by one gap and the last row also ends with one.
 */
package nyl.sjk.com.nylapplication.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description: 订单列表条目间距，只在底部留出间距
 */
public class MySpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    /**
     * The value is used as a pixel offset as it stands; 0 leaves rows touching.
     */
    public MySpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No left, right or top spacing: rows are separated only below.
        outRect.left = 0;
        outRect.right = 0;
        outRect.top = 0;
        outRect.bottom = space;
    }
}

/*
 * Puts space pixels on the left, right and bottom of every row and never any on top. The first row
 * touches whatever sits above the list, and each later row is spaced by the bottom gap of the row
 * above it.
 */
package nyl.sjk.com.nylapplication.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description: 列表条目间距，左右和底部留出间距，顶部不留间距
 */
public class Top0SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public Top0SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // The first row sits directly under the content above the list.
        outRect.top = 0;
    }
}

/*
 * Puts space pixels on the left, right and bottom of every row, and on top of the first row only.
 * Adjacent rows are therefore separated by a single gap instead of two.
 */
package nyl.sjk.com.nylapplication.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description: 列表条目间距，左右和底部留出间距，第一项顶部留出间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Only the first row gets top spacing; the others are spaced by the bottom of the row above.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}

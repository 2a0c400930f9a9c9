/*
 * Spaces rows vertically: every row gets space below it and only the first row also gets space
 * above it, so gaps between rows are never doubled.
 */
package nyl.sjk.com.nylapplication.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description: 列表条目间距，左右不留间距，底部留出间距，第一项顶部留出间距
 */
public class LeftRight0SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public LeftRight0SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rows run edge to edge.
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = space;
        // A view being removed reports NO_POSITION (-1) and takes the else branch, getting no top
        // gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}

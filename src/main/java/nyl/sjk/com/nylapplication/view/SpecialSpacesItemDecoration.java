/*
 * Item decoration for a two-column RecyclerView grid: every item gets a bottom gap, side gaps are
 * split by position parity, and only positions 0 and 1 get a top gap.
 */
package nyl.sjk.com.nylapplication.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description: 两列列表的间距，前两项顶部留出间距
 */
public class SpecialSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpecialSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect,  View view, RecyclerView parent, RecyclerView.State state) {
        // 奇数位置：左 space/2，右 space
        // 偶数位置：左 space，右 space/2
        // 底部 space
        outRect.bottom = space;
        // With space 20, position 3 gets left 10 and right 20, and position 2 gets left 20 and
        // right 10. Position -1 gives -1 here, so neither branch sets the sides.
        if(parent.getChildPosition(view)%2==1) {
            outRect.left = space / 2;
            outRect.right = space;
        }else if(parent.getChildPosition(view)%2==0) {
            outRect.left = space;
            outRect.right = space / 2;
        }
        if(parent.getChildPosition(view)==0||parent.getChildPosition(view)==1) {
            outRect.top = space;
        }else {
            outRect.top = 0;
        }
    }
}

/*
 * Measures the grid with an AT_MOST height of Integer.MAX_VALUE >> 2, the largest size a
 * MeasureSpec's size bits can hold. The grid therefore takes the full height of all its rows and
 * leaves scrolling to its container.
 */
package nyl.sjk.com.nylapplication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Description: 评价添加图片的网格，在ScrollView中展开显示全部图片
 */
public class MyAddPictureGridView extends GridView {

    public MyAddPictureGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height is changed; the width spec from the parent passes through untouched, so
        // column layout works as usual.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

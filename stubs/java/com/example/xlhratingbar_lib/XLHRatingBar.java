// Working replacement for the XLHRatingBar library's view (com.example.xlhratingbar_lib, 1.0.x int-rating API), written
// from the app's callers: a row of five stars made in code (filled orange, empty grey); clicking star i selects i + 1
// stars and tells the listener.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class XLHRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }

    /**
     * This stub always shows five stars and does not read the layout, while the library takes the
     * number of stars from its starCount attribute.
     */
    private static final int COUNT = 5;
    private static final int COLOR_FILLED = 0xFFFF9800;
    private static final int COLOR_EMPTY = 0xFFDDDDDD;

    private final ImageView[] stars = new ImageView[COUNT];
    private int countSelected;
    private OnRatingChangeListener listener;

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
        int gap = size / 6;
        for (int i = 0; i < COUNT; i++) {
            final int index = i;
            ImageView star = new ImageView(context);
            star.setClickable(true);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCountSelected(index + 1);
                    if (listener != null) {
                        listener.onChange(countSelected);
                    }
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(gap, 0, gap, 0);
            addView(star, params);
            stars[i] = star;
        }
        setCountSelected(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /** Fills the first countSelected stars; does not tell the listener. */
    public void setCountSelected(int countSelected) {
        this.countSelected = countSelected;
        for (int i = 0; i < COUNT; i++) {
            stars[i].setImageDrawable(starDrawable(i < countSelected ? COLOR_FILLED : COLOR_EMPTY));
        }
    }

    private static ShapeDrawable starDrawable(int color) {
        Path path = new Path();
        for (int i = 0; i < 10; i++) {
            double r = i % 2 == 0 ? 50 : 20;
            double a = Math.PI / 5 * i - Math.PI / 2;
            float x = (float) (50 + r * Math.cos(a));
            float y = (float) (50 + r * Math.sin(a));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 100, 100));
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(100);
        drawable.setIntrinsicHeight(100);
        return drawable;
    }
}

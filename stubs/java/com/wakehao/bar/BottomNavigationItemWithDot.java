// Working replacement for the wakehao BottomNavigationBar library's BottomNavigationItemWithDot (com.wakehao.bar),
// written from the app's callers: one item of the bar, a small vertical layout with its title; the bar highlights the
// selected one.
package com.wakehao.bar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * There is no icon and no dot, while the library's item draws an icon and can show a dot.
 */
public class BottomNavigationItemWithDot extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFFFF6A00;
    private static final int COLOR_NORMAL = 0xFF888888;

    private final TextView title;

    BottomNavigationItemWithDot(Context context, String text) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        title = new TextView(context);
        title.setText(text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showSelected(false);
    }

    void showSelected(boolean selected) {
        setSelected(selected);
        title.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }
}

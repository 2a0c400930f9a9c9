// Working replacement for the wakehao BottomNavigationBar library's bar (com.wakehao.bar), written from the app's
// callers: a horizontal bar of the app's four tabs (首页, 附近, 订单, 我的), made in code. Clicking an item selects it and
// tells the listener; setItemSelected selects one from code.
package com.wakehao.bar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBar extends LinearLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(@NonNull BottomNavigationItemWithDot item, int selectedPosition);

        void onNavigationItemSelectedAgain(@NonNull BottomNavigationItemWithDot item, int reSelectedPosition);
    }

    /**
     * The items are always these titles, while the library builds its items from the menu given in
     * the layout attributes.
     */
    private static final String[] TITLES = {"首页", "附近", "订单", "我的"};

    private final List<BottomNavigationItemWithDot> items = new ArrayList<>();
    private int selected = 0;
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        for (int i = 0; i < TITLES.length; i++) {
            final int position = i;
            BottomNavigationItemWithDot item = new BottomNavigationItemWithDot(context, TITLES[i]);
            item.setId(View.generateViewId());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemSelected(position, true);
                }
            });
            items.add(item);
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        items.get(selected).showSelected(true);
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the item at position; with notify, the listener is told as for a click
     * (onNavigationItemSelectedAgain when it was already selected; the item stays unselected when
     * onNavigationItemSelected answers false).
     */
    public void setItemSelected(int position, boolean notify) {
        BottomNavigationItemWithDot item = items.get(position);
        if (notify && listener != null) {
            if (position == selected) {
                listener.onNavigationItemSelectedAgain(item, position);
                return;
            }
            if (!listener.onNavigationItemSelected(item, position)) {
                return;
            }
        }
        select(position);
    }

    private void select(int position) {
        items.get(selected).showSelected(false);
        selected = position;
        items.get(selected).showSelected(true);
    }
}

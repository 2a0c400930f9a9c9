// Working replacement for the AutoLayout library's AutoUtils (com.zhy.autolayout.utils), written from the app's
// callers. The library scales a view's size, margins and text from a design screen size to the device's; the layouts of
// this app are given in dp, which already fit the screen, so both helpers leave the view as it was laid out.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    private AutoUtils() {
    }

    /** Adapts the view's size, padding, margins and text size: nothing to change for dp layouts. */
    public static void auto(View view) {
    }

    /** Adapts the view's size only: nothing to change for dp layouts. */
    public static void autoSize(View view) {
    }
}

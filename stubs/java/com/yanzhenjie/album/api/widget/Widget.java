// Plain stand-in for the Album photo picker library (com.yanzhenjie.album), written from the app's callers: the real
// picker screens cannot run here (their fragment and loading libraries are not available), so picking images hands back
// the image files lying in the device's Pictures folder. Widget: the look of the picker screens (colours, title). This
// stand-in shows no picker screen, so the builder's settings are taken and not used.
package com.yanzhenjie.album.api.widget;

import android.content.Context;

public class Widget {

    private Widget() {
    }

    public static Builder newDarkBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {

        private Builder() {
        }

        public Builder navigationBarColor(int color) {
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        public Builder toolBarColor(int color) {
            return this;
        }

        public Builder title(String title) {
            return this;
        }

        public Widget build() {
            return new Widget();
        }
    }
}

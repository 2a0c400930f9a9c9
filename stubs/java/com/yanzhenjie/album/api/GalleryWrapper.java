// Plain stand-in for the Album photo picker library (com.yanzhenjie.album), written from the app's callers: the real
// picker screens cannot run here (their fragment and loading libraries are not available), so picking images hands back
// the image files lying in the device's Pictures folder. GalleryWrapper: the options of viewing pictures. The app only
// views (checkable(false)) and logs the result, so start() opens nothing and reports nothing.
package com.yanzhenjie.album.api;

import android.content.Context;

import com.yanzhenjie.album.Action;

import java.util.ArrayList;

public class GalleryWrapper {

    public GalleryWrapper(Context context) {
    }

    public GalleryWrapper requestCode(int requestCode) {
        return this;
    }

    public GalleryWrapper checkedList(ArrayList<String> checkedList) {
        return this;
    }

    public GalleryWrapper navigationAlpha(int alpha) {
        return this;
    }

    public GalleryWrapper checkable(boolean checkable) {
        return this;
    }

    public GalleryWrapper onResult(Action<ArrayList<String>> result) {
        return this;
    }

    public void start() {
    }
}

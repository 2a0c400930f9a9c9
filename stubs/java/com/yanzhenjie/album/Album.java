// Plain stand-in for the Album photo picker library (com.yanzhenjie.album), written from the app's callers: the real
// picker screens cannot run here (their fragment and loading libraries are not available), so picking images hands back
// the image files lying in the device's Pictures folder. Album: the entry points, image(...) to pick images and
// gallery(...) to view some.
package com.yanzhenjie.album;

import android.content.Context;

import com.yanzhenjie.album.api.GalleryWrapper;
import com.yanzhenjie.album.api.ImageChoice;

public final class Album {

    private Album() {
    }

    public static ImageChoice image(Context context) {
        return new ImageChoice(context);
    }

    public static GalleryWrapper gallery(Context context) {
        return new GalleryWrapper(context);
    }
}

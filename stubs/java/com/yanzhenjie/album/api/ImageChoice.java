// Plain stand-in for the Album photo picker library (com.yanzhenjie.album), written from the app's callers: the real
// picker screens cannot run here (their fragment and loading libraries are not available), so picking images hands back
// the image files lying in the device's Pictures folder. ImageChoice: what Album.image(...) returns; the app asks for
// multiple choice.
package com.yanzhenjie.album.api;

import android.content.Context;

public class ImageChoice {

    private final Context context;

    public ImageChoice(Context context) {
        this.context = context;
    }

    /**
     * There is no singleChoice, which the library's ImageChoice also offers.
     */
    public ImageMultipleWrapper multipleChoice() {
        return new ImageMultipleWrapper(context);
    }
}

// Plain stand-in for the Album photo picker library (com.yanzhenjie.album), written from the app's callers: the real
// picker screens cannot run here (their fragment and loading libraries are not available), so picking images hands back
// the image files lying in the device's Pictures folder. Action: the callback that receives a result (picked files,
// viewed paths, or a cancel).
package com.yanzhenjie.album;

public interface Action<T> {
    void onAction(int requestCode, T result);
}

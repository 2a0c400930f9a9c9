// Plain stand-in for the Album photo picker library (com.yanzhenjie.album), written from the app's callers: the real
// picker screens cannot run here (their fragment and loading libraries are not available), so picking images hands back
// the image files lying in the device's Pictures folder. ImageMultipleWrapper: the options of a multiple-image pick;
// start() delivers, on the main looper, the image files of the Pictures folder (by name, at most selectCount of them)
// to the onResult action, or calls the onCancel action when the folder holds none.
package com.yanzhenjie.album.api;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ImageMultipleWrapper {

    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    private int requestCode;
    private int selectCount = Integer.MAX_VALUE;
    private Action<ArrayList<AlbumFile>> result;
    private Action<String> cancel;

    public ImageMultipleWrapper(Context context) {
    }

    public ImageMultipleWrapper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Whether the picker offers the camera: no camera in this stand-in. */
    public ImageMultipleWrapper camera(boolean camera) {
        return this;
    }

    /** Grid columns of the picker screen: no screen in this stand-in. */
    public ImageMultipleWrapper columnCount(int columnCount) {
        return this;
    }

    public ImageMultipleWrapper selectCount(int selectCount) {
        this.selectCount = selectCount;
        return this;
    }

    /** Colours and title of the picker screen: no screen in this stand-in. */
    public ImageMultipleWrapper widget(Widget widget) {
        return this;
    }

    public ImageMultipleWrapper onResult(Action<ArrayList<AlbumFile>> result) {
        this.result = result;
        return this;
    }

    public ImageMultipleWrapper onCancel(Action<String> cancel) {
        this.cancel = cancel;
        return this;
    }

    /**
     * The folder is read on the calling thread before this returns, while the library's start only
     * opens its picker screen.
     */
    public void start() {
        final ArrayList<AlbumFile> picked = new ArrayList<>();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (picked.size() >= selectCount) {
                    break;
                }
                if (file.isFile() && isImage(file.getName())) {
                    picked.add(new AlbumFile(file.getAbsolutePath()));
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!picked.isEmpty()) {
                    if (result != null) {
                        result.onAction(requestCode, picked);
                    }
                } else if (cancel != null) {
                    cancel.onAction(requestCode, "No image in " + Environment.DIRECTORY_PICTURES);
                }
            }
        });
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}

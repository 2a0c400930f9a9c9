// Plain stand-in for the Album photo picker library (com.yanzhenjie.album), written from the app's callers: the real
// picker screens cannot run here (their fragment and loading libraries are not available), so picking images hands back
// the image files lying in the device's Pictures folder. AlbumFile: one picked file.
package com.yanzhenjie.album;

/**
 * This holds only the path, while the library's AlbumFile also has a size, a MIME type and more.
 */
public class AlbumFile {

    private final String path;

    public AlbumFile(String path) {
        this.path = path;
    }

    /** Absolute path of the file. */
    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }
}

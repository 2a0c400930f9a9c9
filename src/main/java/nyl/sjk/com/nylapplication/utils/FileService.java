package nyl.sjk.com.nylapplication.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures under the app's folder on external storage (<external storage>/nyl/).
 */
public class FileService {

    private static final String TAG = "FileService";
    private static FileService fileService;

    public static FileService getFileService() {
        if (fileService == null) {
            fileService = new FileService();
        }
        return fileService;
    }

    /**
     * Writes bitmap as a JPEG to <external storage>/nyl/fileName.
     *
     * @return the file, or null when it could not be written
     */
    public File savePhoto(Bitmap bitmap, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "nyl");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return null;
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

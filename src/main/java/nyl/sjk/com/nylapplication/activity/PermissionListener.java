package nyl.sjk.com.nylapplication.activity;

import java.util.List;

/**
 * Callback for a permission request: either all requested permissions were granted, or the denied
 * ones are listed.
 */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}

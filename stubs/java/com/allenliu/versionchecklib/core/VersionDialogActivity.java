// Working replacement for the version-check library (com.allenliu.versionchecklib.core): the update dialog, built in
// code: title, message, an update button that opens the download URL in a browser, and a cancel button.
package com.allenliu.versionchecklib.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class VersionDialogActivity extends Activity {
    static final String EXTRA_DOWNLOAD_URL = "downloadUrl";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_UPDATE_MSG = "updateMsg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String downloadUrl = getIntent().getStringExtra(EXTRA_DOWNLOAD_URL);
        new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra(EXTRA_TITLE))
                .setMessage(getIntent().getStringExtra(EXTRA_UPDATE_MSG))
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (downloadUrl != null) {
                            try {
                                // This stub only hands the URL to a browser, whereas the library's
                                // dialog downloads the APK itself and then offers to install it.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                            } catch (ActivityNotFoundException e) {
                                // no browser on the device
                            }
                        }
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}

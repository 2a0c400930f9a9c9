// Working replacement for the version-check library (com.allenliu.versionchecklib.core): base of the service that
// asks the version URL (POST, on a worker thread) and gets the answer in onResponses on the main thread.
package com.allenliu.versionchecklib.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

public abstract class AVersionService extends Service {
    private RequestQueue queue;

    /** Called on the main thread with the body the request URL answered. */
    public abstract void onResponses(AVersionService service, String response);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VersionParams params = intent == null ? null
                : (VersionParams) intent.getSerializableExtra(AllenChecker.EXTRA_PARAMS);
        if (params == null || params.getRequestUrl() == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (queue == null) {
            queue = NoHttp.newRequestQueue();
        }
        queue.add(0, new StringRequest(params.getRequestUrl(), RequestMethod.POST), new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                onResponses(AVersionService.this, response.get());
                stopSelf();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }

    /** Shows the update dialog (VersionDialogActivity). */
    public void showVersionDialog(String downloadUrl, String title, String updateMsg) {
        Intent intent = new Intent(this, VersionDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(VersionDialogActivity.EXTRA_DOWNLOAD_URL, downloadUrl);
        intent.putExtra(VersionDialogActivity.EXTRA_TITLE, title);
        intent.putExtra(VersionDialogActivity.EXTRA_UPDATE_MSG, updateMsg);
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.stop();
        }
    }
}

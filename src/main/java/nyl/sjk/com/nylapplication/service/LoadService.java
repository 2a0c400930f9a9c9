/*
 * Handles the update check's reply. It parses the reply with Gson into ApiUpdateModel and asks the
 * library to show its dialog when result is "1" and the server's version string differs from the
 * installed one. A parse failure, a missing list or any other result ends quietly with no dialog.
 */
package nyl.sjk.com.nylapplication.service;

import android.text.TextUtils;
import android.util.Log;

import com.allenliu.versionchecklib.core.AVersionService;
import com.google.gson.Gson;

import nyl.sjk.com.nylapplication.http.ApiUpdateModel;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

/**
 * 版本更新服务
 * Gets the reply of Login/get_update_info from the version-check library and shows its update
 * dialog when the server's version differs from the installed one. The download link is the
 * relative url joined to the image base "common_img_url".
 */
public class LoadService extends AVersionService {

    private String TAG = this.getClass().getName();

    @Override
    public void onResponses(AVersionService service, String response) {
        Log.e(TAG, "onResponses==" + response);
        ApiUpdateModel model = null;
        try {
            model = new Gson().fromJson(response, ApiUpdateModel.class);
        } catch (Exception e) {
            Log.e(TAG, "update info parse failed", e);
        }
        // result is compared as a string, so only exactly "1" goes on.
        if (model == null || model.list == null || !"1".equals(model.result)) {
            return;
        }
        String versionName = PhoneUtils.getVersionCode(this);
        // Any difference shows the dialog, not only a higher server version, while an empty local
        // version never does.
        if (!TextUtils.isEmpty(versionName) && !versionName.equals(model.list.version)) {
            // With no stored base, the download link is just the relative url.
            String base_url = (String) SharedPreferencesUtils.getShared(this, "common_img_url", "");
            service.showVersionDialog(base_url + model.list.url, "版本更新：" + model.list.version, model.list.content);
        }
    }
}

// Plain stand-in for the billing SDK (WeChat open SDK). There is no WeChat app: the handle reports it as not installed
// and sends nothing, so nothing is ever paid. Only a test's own call to setWXAppInstalledForTest makes it report WeChat
// installed; a request is then accepted (sendReq true) but no payment happens and no answer comes back on its own.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    private static volatile boolean installedForTest;

    /**
     * For tests: whether the stand-in reports the WeChat app as installed.
     */
    public static void setWXAppInstalledForTest(boolean installed) {
        installedForTest = installed;
    }

    /**
     * Context and appId are ignored, while the SDK's handle uses them to reach WeChat for this
     * app.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return installedForTest;
            }

            @Override
            public boolean isWXAppInstalled() {
                return installedForTest;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return installedForTest && req != null && req.checkArgs();
            }
        };
    }
}

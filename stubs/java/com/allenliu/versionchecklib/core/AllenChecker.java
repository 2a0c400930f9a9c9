// Working replacement for the version-check library (com.allenliu.versionchecklib.core): starts a version check.
package com.allenliu.versionchecklib.core;

import android.content.Context;
import android.content.Intent;

public class AllenChecker {
    static final String EXTRA_PARAMS = "versionParams";

    private AllenChecker() {
    }

    /** Starts the params' service (an AVersionService) with the params; it asks the request URL. */
    public static void startVersionCheck(Context context, VersionParams params) {
        Intent intent = new Intent(context, params.getService());
        intent.putExtra(EXTRA_PARAMS, params);
        context.startService(intent);
    }
}

// Plain stand-in for the billing SDK (Alipay's PayTask); no payment service is reached. It answers "unpaid":
// resultStatus 6001 (the user cancelled). Only a test's own call to setResultForTest may set the status of the next
// payment (e.g. "9000", paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String CANCELLED = "6001";
    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /**
     * For tests: the resultStatus the next payV2 answers (once); null = back to cancelled.
     */
    public static synchronized void setResultForTest(String resultStatus) {
        nextResult = resultStatus;
    }

    private static synchronized String takeResult() {
        String status = nextResult != null ? nextResult : CANCELLED;
        nextResult = null;
        return status;
    }

    /**
     * The activity, orderInfo and showLoading are ignored here, whereas Alipay's payV2 runs the
     * payment flow and blocks until the user finishes it.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = takeResult();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "stand-in: not paid");
        return result;
    }
}

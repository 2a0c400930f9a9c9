/*
 * Runs one Alipay payment and maps the SDK's resultStatus onto four callbacks. doPay hands the
 * order string to PayTask.payV2 on a new thread, because that call blocks until the payment ends.
 * deliver then posts the outcome to the main looper, so the callback always runs on the UI thread.
 * An empty order string skips the SDK and reports ERROR_RESULT.
 */
package nyl.sjk.com.nylapplication.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order with Alipay. The order string comes signed from the server; the SDK call runs on
 * a worker thread and the result reaches the callback on the UI thread.
 */
public class Alipay {

    /** resultStatus: paid */
    public static final String PAY_SUCCESS = "9000";
    /** resultStatus: still being processed by Alipay / the bank */
    public static final String PAY_DEALING = "8000";
    /** resultStatus: the payment result is unknown yet */
    public static final String PAY_UNKNOWN = "6004";
    /** resultStatus: the user cancelled */
    public static final String PAY_CANCEL = "6001";

    /** onError code: the order string is empty or the SDK's answer cannot be read */
    public static final int ERROR_RESULT = -1;

    private final Context mContext;
    private final String mParams;
    private final AlipayResultCallBack mCallback;
    /**
     * Bound to the main looper, so posts from the worker thread land on the UI thread whichever
     * thread created this object.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }

    public Alipay(Context context, String params, AlipayResultCallBack callback) {
        mContext = context;
        mParams = params;
        mCallback = callback;
    }

    public void doPay() {
        // deliver(null) falls through to the empty-status branch, which gives
        // onError(ERROR_RESULT).
        if (TextUtils.isEmpty(mParams)) {
            deliver(null);
            return;
        }
        final Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The true flag asks the SDK to show its loading view while it works. The returned
                // map holds the outcome code under "resultStatus".
                Map<String, String> result = new PayTask(activity).payV2(mParams, true);
                deliver(result == null ? null : result.get("resultStatus"));
            }
        }).start();
    }

    private void deliver(final String resultStatus) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback == null) {
                    return;
                }
                if (PAY_SUCCESS.equals(resultStatus)) {
                    mCallback.onSuccess();
                } else if (PAY_DEALING.equals(resultStatus) || PAY_UNKNOWN.equals(resultStatus)) {
                    mCallback.onDealing();
                } else if (PAY_CANCEL.equals(resultStatus)) {
                    mCallback.onCancel();
                } else if (TextUtils.isEmpty(resultStatus) || !TextUtils.isDigitsOnly(resultStatus)) {
                    mCallback.onError(ERROR_RESULT);
                } else {
                    // 6002 (network error), 4000 (order failed) and others arrive as their code
                    mCallback.onError(Integer.parseInt(resultStatus));
                }
            }
        });
    }
}

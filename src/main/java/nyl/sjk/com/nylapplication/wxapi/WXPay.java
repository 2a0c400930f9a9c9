/*
 * Keeps one process-wide WXPay bound to an app id and sends signed payment requests through
 * IWXAPI. doPay stores the caller's callback and then either answers it at once with an error code
 * or leaves it waiting. onResp later maps the result code to onSuccess, onCancel or onError. Both
 * paths clear the callback after answering, so each stored callback hears at most one outcome.
 */
package nyl.sjk.com.nylapplication.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * Pays an order with WeChat from the prepay fields the server signed. init(context, appid) must
 * be called before getInstance().
 */
public class WXPay {

    /** WeChat is not installed or too old to pay */
    public static final int NO_OR_LOW_WX = 1;
    /** a prepay field is missing */
    public static final int ERROR_PAY_PARAM = 2;
    /** the payment failed */
    public static final int ERROR_PAY = 3;

    private static WXPay mWXPay;
    private final IWXAPI mWXApi;
    private final String mAppId;
    private WXPayResultCallBack mCallback;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    private WXPay(Context context, String wx_appid) {
        mAppId = wx_appid;
        // The application context is used so the singleton holds no reference to the calling
        // activity.
        mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        mWXApi.registerApp(wx_appid);
    }

    public static void init(Context context, String wx_appid) {
        // A different app id builds and registers a new instance; the same id keeps the existing
        // one, so repeated init calls are cheap.
        if (mWXPay == null || !TextUtils.equals(mWXPay.mAppId, wx_appid)) {
            mWXPay = new WXPay(context, wx_appid);
        }
    }

    /**
     * Returns null until init has run.
     */
    public static WXPay getInstance() {
        return mWXPay;
    }

    /**
     * @param params appid, partnerid, prepayid, package, noncestr, timestamp, sign
     */
    public void doPay(HashMap<String, String> params, WXPayResultCallBack callback) {
        mCallback = callback;
        // This check comes before the params are read, so a missing WeChat reports NO_OR_LOW_WX
        // even when the params are incomplete.
        if (!mWXApi.isWXAppInstalled()) {
            answer(NO_OR_LOW_WX);
            return;
        }
        PayReq req = new PayReq();
        req.appId = params.get("appid");
        req.partnerId = params.get("partnerid");
        req.prepayId = params.get("prepayid");
        req.packageValue = params.get("package");
        req.nonceStr = params.get("noncestr");
        req.timeStamp = params.get("timestamp");
        req.sign = params.get("sign");
        // checkArgs is the SDK's own validation of the filled request, so absent keys in params
        // end up here as ERROR_PAY_PARAM.
        if (!req.checkArgs()) {
            answer(ERROR_PAY_PARAM);
            return;
        }
        // A false return means the request never reached WeChat, so no onResp will follow and the
        // callback is answered here.
        if (!mWXApi.sendReq(req)) {
            answer(ERROR_PAY);
        }
        // otherwise WeChat's answer arrives through onResp
    }

    /**
     * WeChat's answer to the request: 0 paid, -2 cancelled, anything else failed.
     */
    public void onResp(int error_code) {
        // No callback means no payment is pending or it was already answered, so a late or
        // repeated result is dropped.
        if (mCallback == null) {
            return;
        }
        if (error_code == 0) {
            mCallback.onSuccess();
        } else if (error_code == -2) {
            mCallback.onCancel();
        } else {
            // Every code other than 0 and -2 is reported as ERROR_PAY; the original code is not
            // passed on.
            mCallback.onError(ERROR_PAY);
        }
        mCallback = null;
    }

    private void answer(int error_code) {
        if (mCallback != null) {
            mCallback.onError(error_code);
        }
        mCallback = null;
    }
}

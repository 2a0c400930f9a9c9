// Plain stand-in for the billing SDK (WeChat open SDK): the handle on the WeChat app, with only what the app's WXPay
// calls. See WXAPIFactory.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(PayReq req);
}

package nyl.sjk.com.nylapplication.http;

/**
 * 支付宝获取加密信息
 */

public class ApiGetAliPayModel {

    /**
     * result : true
     * str : alipay_sdk=etwrwerewrwrwr
     */

    public String result;
    /**
     * Opaque payload passed on whole; result is the text "true", not a boolean.
     */
    public String str;
}

/*
 * Gson model of the server's reply carrying the WeChat prepay fields of a cart order: an int
 * status, then result.list with appid, partnerid, prepayid, package, noncestr, timestamp and sign.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat prepay fields of a cart/mall order. Same shape as ApiShopCartGetAliPayModel: status is an
 * int and result an object, here holding the prepay fields in list.
 */
public class ApiShopCartGetWxPayModel {

    /**
     * Gson fills fields by name, so a key missing from the JSON leaves status at 0 and result
     * null.
     */
    public int status;
    public ResultBean result;

    public static class ResultBean {

        /**
         * Null when the reply carries no list object, so both result and list are checked before
         * the prepay fields are read.
         */
        public ListBean list;

        public static class ListBean {
            /**
             * appid : wx8888888888888888
             * partnerid : 1900000109
             * package : Sign=WXPay
             * timestamp : 1463467014
             */
            public String appid;
            public String partnerid;
            public String prepayid;
            /**
             * package is a Java keyword, so the JSON key "package" is mapped onto packageX.
             */
            @SerializedName("package")
            public String packageX;
            public String noncestr;
            /**
             * The server may send a number or a string; Gson reads either into this String.
             */
            public String timestamp;
            public String sign;
        }
    }
}

/*
 * Holds a response whose list carries the parameters for a payment call, appid through sign, all
 * as Strings.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

/**
 * 获取微信的加密信息，并且将其提取出来
 */

public class ApiGetWXModel extends LiteBaseModel{


    /**
     * result : true
     */

    public String result;
    public ListBean list;

    public static class ListBean {
        /**
         * appid : wx8888888888888888
         * partnerid : 1900000109
         * package : _Mware
         * timestamp : 1463467014
         */

        public String appid;
        public String partnerid;
        public String prepayid;
        /**
         * package is a reserved word in Java, so the field is named packageX and Gson maps the
         * JSON key package onto it.
         */
        @SerializedName("package")
        public String packageX;
        public String noncestr;
        public String timestamp;
        public String sign;

        /**
         * Joins every field into one line. All values are quoted except timestamp, and no class
         * name wraps the output.
         */
        @Override
        public String toString() {
            return "appid='" + appid + '\'' +
                    ", partnerid='" + partnerid + '\'' +
                    ", prepayid='" + prepayid + '\'' +
                    ", package='" + packageX + '\'' +
                    ", noncestr='" + noncestr + '\'' +
                    ", timestamp=" + timestamp +
                    ", sign='" + sign + '\'';
        }
    }
}

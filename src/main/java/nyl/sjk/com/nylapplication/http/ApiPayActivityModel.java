/*
 * Holds a parsed response with a result string, one shop record and the user's le_bi value, all as
 * text; missing keys stay null.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

public class ApiPayActivityModel extends LiteBaseModel {

    public String result;
    public ShopBean shop;
    public String user_le_bi;

    public static class ShopBean {

        public String city;
        public String district;
        public String jiedao;
        public String name;
        public String address;
        public String province;
        public String zk;
        /**
         * Maps the JSON key id onto idX.
         */
        @SerializedName("id")
        public String idX;
    }
}

/*
 * Holds a response with a result string and a list of address entries. Gson fills each entry's idX
 * from the JSON key id through @SerializedName.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

/**
 * 我的收货地址 Info
 */
public class ApiAddressInfoModel extends LiteBaseModel{

    /**
     * result : success
     */

    public String result;
    public List<ListBean> list;

    /**
     * One address entry. Every field is a String, so ids and flags such as state and used arrive
     * as text, e.g. state 1 and used 0 in the sample.
     */
    public static class ListBean {
        /**
         * id : 8
         * uid : 2438
         * state : 1
         * used : 0
         * address : undefined
         */
        @SerializedName("id")
        public String idX;
        public String name;
        public String uid;
        public String state;
        public String used;
        public String province;
        public String city;
        public String district;
        public String address;
        public String detail;
        public String receive_phone;
    }
}

/*
 * Holds a result string and a list of entries with name, receive_phone, province, city, district,
 * address, detail and the state and used values, all as text.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

public class ApiShopCartModel extends LiteBaseModel {

    public String result;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * The JSON key id is read into idX; without the annotation idX would stay null.
         */
        @SerializedName("id")
        public String idX;
        public String name;
        public String uid;
        public String city;
        public String detail;
        public String address;
        public String receive_phone;
        public String province;
        public String state;
        public String district;
        public String used;
    }
}

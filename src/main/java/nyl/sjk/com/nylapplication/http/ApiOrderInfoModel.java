/*
 * Holds a parsed response for one order: a result string plus a single order record under list,
 * which nests the shop, taocan and shop_sleep records it refers to. Gson fills fields by matching
 * JSON keys to field names and leaves absent keys null. Every value here, ids and amounts
 * included, is kept as text.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

public class ApiOrderInfoModel extends LiteBaseModel {

    public String result;
    /**
     * This is a single object, not an array, so a JSON array under this key makes Gson parsing
     * fail.
     */
    public ListBean list;

    public static class ListBean {

        public String pay_state;
        public String le_bi;
        public String over_state;
        public String phone;
        public String date_time;
        public String order_money;
        public ShopBean shop;
        public TaocanBean taocan;
        public ShopSleepBean shop_sleep;
        public String money;
        public String ordernum;
        public String shop_sleep_id;
        public String shop_id;
        public String end_time;
        public String pay_str;
        public String create_time;
        public String num;
        public String taocan_id;
        public String type;

        public static class ShopBean {

            public String district;
            public String city;
            public String jiedao;
            public String item_img;
            public String name;
            public String address;
            public String province;
            /**
             * The JSON key id lands in idX; renaming the field keeps working only while this
             * annotation stays.
             */
            @SerializedName("id")
            public String idX;
        }

        public static class TaocanBean {

            public String img;
            public String name;
            public String zaiyao;
            @SerializedName("id")
            public String idX;
        }

        public static class ShopSleepBean {

            public String img;
            public String name;
            @SerializedName("id")
            public String idX;
        }
    }
}

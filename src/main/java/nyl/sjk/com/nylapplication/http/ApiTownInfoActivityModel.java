/*
 * Holds the detail response for one shop: a result string and a shop record that carries its own
 * fields plus four nested lists, pingjia_list, techan_list, shop_sleep and taocan. The shop_sleep
 * and taocan entries each carry their own pingjia_list of the same shape, declared twice as
 * separate nested PingjiaListBean types. The shop-level list uses PingjiaListBeanX, which adds an
 * imgs field. Every scalar is a string, and Gson leaves absent keys and lists null.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

public class ApiTownInfoActivityModel extends LiteBaseModel {

    public String result;
    public ShopBean shop;

    public static class ShopBean {
        /**
         * The JSON key id maps to idX here and in each nested bean; dropping an annotation leaves
         * that idX null.
         */
        @SerializedName("id")
        public String idX;
        public String name;
        public String item_img;
        public String is_del;
        public String create_time;
        public String district;
        public String city;
        public String province;
        public String jiedao;
        public String is_sleep;
        public String is_eat;
        public String is_up;
        public String hot;
        public String fenlei;
        public String lat;
        public String lng;
        public String content;
        public String pingfen;
        public String user_collect;
        /**
         * Here km is text, whereas the search model reads km as a double.
         */
        public String km;
        public String sale_num;
        public String zk;
        public String twoclass;
        public String num;
        public String phone;
        public String address;
        /**
         * This is null when the key is absent, so callers need a null check before iterating; an
         * empty JSON array gives an empty list.
         */
        public List<PingjiaListBeanX> pingjia_list;
        public List<TeChanListBean> techan_list;
        public List<SleepBean> shop_sleep;
        public List<TaocanBean> taocan;

        public static class PingjiaListBeanX {
            @SerializedName("id")
            public String idX;
            public String nickname;
            public String content;
            public String head_img;
            public String create_time;
            public String num;
            public String uid;
            public String taocan_id;
            public String shop_sleep_id;
            public String shop_id;
            /**
             * Only the shop-level review shape has imgs, and it is a single string, not a list.
             */
            public String imgs;
        }

        public static class TeChanListBean {
            @SerializedName("id")
            public String idX;
            public String name;
            public String item_img;
            public String old_price;
            public String price;
            public String beizhu;
            /**
             * buyNum is camelCase, so the JSON key must match exactly; a default Gson does not
             * convert naming styles.
             */
            public String buyNum;
            public String tese;
            public String create_time;
            public String shop_id;
        }

        public static class SleepBean {
            @SerializedName("id")
            public String idX;

            public String name;
            public String price;
            public String old_price;
            public String num;
            public String img;
            public String serve;
            public String service;
            public String service_time;
            public String content;
            public String create_time;
            public String tixing;
            public String sale_num;
            public String zk;
            public String tishi;
            public String shop_id;
            /**
             * Entries under shop_sleep read their reviews into this nested type, separate from the
             * shop-level PingjiaListBeanX.
             */
            public List<PingjiaListBean> pingjia_list;

            public static class PingjiaListBean {
                @SerializedName("id")
                public String idX;
                public String uid;
                public String taocan_id;
                public String shop_sleep_id;
                public String shop_id;
                public String num;
                public String content;
                public String create_time;
                public String nickname;
                public String head_img;

            }
        }

        public static class TaocanBean {
            @SerializedName("id")
            public String idX;
            public String name;
            public String price;
            public String old_price;
            public String img;
            public String zaiyao;
            public String content;
            public String create_time;
            public String sale_num;
            public String zk;
            public String is_up;
            public String shop_id;
            /**
             * This has the same fields as SleepBean.PingjiaListBean but is a distinct type, so one
             * cannot be assigned to the other.
             */
            public List<PingjiaListBean> pingjia_list;

            public static class PingjiaListBean {
                @SerializedName("id")
                public String idX;
                public String uid;
                public String taocan_id;
                public String shop_sleep_id;
                public String shop_id;
                public String num;
                public String content;
                public String create_time;
                public String nickname;
                public String head_img;
            }
        }
    }
}

/*
 * Holds a response that lists collected records. Each ListBean links a user uid to a shop_id,
 * shop_sleep_id or taocan_id with a type, and carries the collected item as a nested ItemBean.
 * Gson maps the JSON key id onto idX at both levels.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

/**
 * 个人--->我的收藏---->活动列表
 */
public class ApiCollectActivityModel extends LiteBaseModel {

    /**
     * result : success
     */

    public String result;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * id : 1
         * uid : 5
         * shop_id : 1
         * shop_sleep_id : 1
         * taocan_id : 0
         * create_time : 1463476384
         * type : 1
         */

        @SerializedName("id")
        public String idX;
        public String uid;
        public String shop_id;
        public String shop_sleep_id;
        public String taocan_id;
        public String create_time;
        public String type;
        public String item_id;
        /**
         * Nested object for the collected record; it keeps its default null when a record has no
         * item key.
         */
        public ItemBean item;

        public static class ItemBean {
            /**
             * id : 66
             * name : 青花椒 大盘鸡
             * price : 32|69
             * pingfen : 4.4
             * jiedao : 高新路
             * hot : null
             * sale_num : 2
             * create_time : 1495687155
             */

            @SerializedName("id")
            public String idX;
            public String name;
            public String img;
            /**
             * Text, not a number: the sample joins two values with a bar, 32|69.
             */
            public String price;
            public String pingfen;
            public String jiedao;
            public String hot;
            public String sale_num;
            public String create_time;
            public String item_img;
        }
    }
}

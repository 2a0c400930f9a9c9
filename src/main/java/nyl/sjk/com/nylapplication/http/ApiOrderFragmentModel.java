/*
 * Holds an order list response: a result string and a list of orders. Each order keeps its numbers
 * as Strings and may carry four nested objects, shop, item, shop_sleep and taocan, each of which
 * stays null when its key is absent. Gson reads the JSON key id into idX on the order, ShopBean,
 * ShopSleepBean and TaocanBean.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

/**
 * 美食订单页面
 */

public class ApiOrderFragmentModel  extends LiteBaseModel{

    /**
     * result : success
     */

    public String result;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * id : 5
         * shop_id : 1
         * shop_sleep_id : 5
         * create_time : 2061-08-14 23:23:23
         * over_state : 1
         * num : 2
         * money : 198
         * taocan_id : 1
         * date_time : 2061-08-14
         * pay_state : 7
         * le_bi : 0.00
         * order_money : 0.00
         * ordernum : 1211467605298
         * bank_type :
         * type : 2  1 为商品 2为酒店 3为套餐
         */

        @SerializedName("id")
        public String idX;
        public String shop_id;
        public String shop_sleep_id;
        public String create_time;
        public String over_state;
        public String num;
        /**
         * Money values arrive as text, e.g. money 198 and le_bi 0.00, so parse them before adding
         * or comparing.
         */
        public String money;
        public String taocan_id;
        /**
         * Holds only a date while create_time holds a date and a time, both as text.
         */
        public String date_time;
        public String pay_state;
        public String le_bi;
        public String order_money;
        public String ordernum;
        public String bank_type;
        /**
         * Not in the sample; like any absent key it stays null.
         */
        public String pay_str;
        public ShopBean shop;
        public ItemBean item;
        public ShopSleepBean shop_sleep;
        public TaocanBean taocan;
        public String phone;
        /**
         * Text; the sample note lists the values 1, 2 and 3. Compare it as a string, e.g.
         * "2".equals(type), or parse it first.
         */
        public String type;

        /**
         * Shop location as province, city, district and jiedao text, plus name and item_img.
         */
        public static class ShopBean {
            /**
             * id : 1
             * province : 北京市
             * city : 北京市
             * district : 东城区
             * jiedao : 高新路
             */

            @SerializedName("id")
            public String idX;
            public String item_img;
            public String name;
            public String province;
            public String city;
            public String district;
            public String jiedao;
        }

        /**
         * The only nested class here without an id field.
         */
        public static class ItemBean {
            /**
             * name : 青花椒 大盘鸡
             * tese : 色香味俱全，色香味俱全，今日吃什么？
             */

            public String item_img;
            public String name;
            public String tese;
        }

        public static class ShopSleepBean {
            /**
             * id : 5
             * name : 易烊千玺
             */

            @SerializedName("id")
            public String idX;
            public String img;
            public String name;
        }

        public static class TaocanBean {
            /**
             * id : 1
             * name : 易烊千玺
             * zaiyao : 是杀了多少法律法律法律
             */

            @SerializedName("id")
            public String idX;
            public String img;
            public String name;
            public String zaiyao;
        }
    }
}

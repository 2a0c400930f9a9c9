/*
 * Groups four sub-responses for one screen: ad, nav, lunbo and hot_shop, each with its own result
 * string and list, plus a top-level img_url. Each nested holder extends LiteBaseModel, like the
 * outer class. List entries use plain String fields, except km on hot shops, which is a double.
 */
package nyl.sjk.com.nylapplication.http;

import java.util.List;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

public class ApiMainFragmentModel extends LiteBaseModel{

    public ADBean ad;
    public NavBean nav;
    public LunboBean lunbo;
    /**
     * A single string at the top level, separate from the url and img fields that each list entry
     * carries.
     */
    public String img_url;
    public HotShopBeanX hot_shop;

    public static class ADBean extends LiteBaseModel{
        /**
         * result : success
         */

        public String result;
        public List<ListBean> list;

        /**
         * Ad entry. Besides the fields of the other lists it has two_class, shop_id and sort, all
         * as text, e.g. sort 1 in the sample.
         */
        public static class ListBean {
            /**
             * id : 1
             * name : 宣传片
             * create_time : 1463476230
             * is_up : 2
             * type : 1
             * two_class : 0
             * shop_id : 0
             * sort : 1
             */

            public String id;
            public String name;
            public String url;
            public String img;
            public String create_time;
            public String is_up;
            public String type;
            public String two_class;
            public String shop_id;
            public String sort;
        }
    }

    public static class NavBean extends LiteBaseModel{
        /**
         * result : success
         */

        public String result;
        public List<ListBeanX> list;

        /**
         * Named ListBeanX so it differs from ListBean in ADBean and LunboBean; its fields match
         * LunboBean.ListBean exactly.
         */
        public static class ListBeanX {
            /**
             * id : 1
             * name : 民宿
             * create_time : 1462600769
             * is_up : 2
             * type : 1
             */

            public String id;
            public String name;
            public String url;
            public String img;
            public String create_time;
            public String is_up;
            public String type;
        }
    }

    public static class LunboBean extends LiteBaseModel{
        /**
         * result : success
         */

        public String result;
        public List<ListBean> list;

        public static class ListBean {
            /**
             * id : 1
             * name : 宣传片
             * create_time : 1463476230
             * is_up : 2
             * type : 1
             */

            public String id;
            public String name;
            public String url;
            public String img;
            public String create_time;
            public String is_up;
            public String type;
        }
    }

    /**
     * Holder whose list key is hot_shop, the same name as the outer field, so the JSON nests
     * hot_shop inside hot_shop.
     */
    public static class HotShopBeanX extends LiteBaseModel{
        /**
         * result : success
         */

        public String result;
        public List<HotShopBean> hot_shop;

        public static class HotShopBean {
            /**
             * id : 24
             * lat : 34.111362
             * lng : 108.718252
             * district : /美食/蜂蜜|/美食/麻辣香锅|/美食/宴席菜|/美食/西餐|/美食/特殊人群
             * km : 285.07159607285
             * fenlei : 美食
             * jiedao : 太白路
             * hot : null
             */

            public String id;
            public String name;
            public String lat;
            public String lng;
            public String district;
            public String item_img;
            /**
             * Parsed as a double; the sample 285.07159607285 keeps its fraction.
             */
            public double km;
            public String fenlei;
            public String jiedao;
            /**
             * Can be null, as in the sample.
             */
            public String hot;
        }
    }
}

/*
 * Holds a response with a result string and one shop_sleep object: an offer with prices, texts,
 * bar-separated lists and a review list. Gson reads the JSON key id into idX in the object and in
 * the nested review class.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

public class ApiHomeStayActivityModel extends LiteBaseModel {

    /**
     * result : success
     */

    public String result;
    public ShopSleepBean shop_sleep;

    public static class ShopSleepBean {
        /**
         * id : 1
         * price : 69
         * zk : 2
         * tixing : 6.9
         * content : 离高新500米至公里
         * old_price : 100
         * is_up : 2
         * create_time : 1464677391
         * service : 整洁大方|优美视觉体验|用心良苦
         * have_service : 免费WIFI|智能马桶|最新空调
         * service_time : 2345|2月|d
         * shop_id : 1
         * tishi : 老铁老铁
         * sale_num : 4
         * user_collect : 0
         * pingjia_list : []
         */

        @SerializedName("id")
        public String idX;
        public String name;
        public String price;
        public String zk;
        public String tixing;
        public String img;
        public String content;
        public String old_price;
        public String create_time;
        /**
         * Several items joined by |; the sample joins three. have_service and service_time below
         * use the same form, so split on | before showing the items.
         */
        public String service;
        public String have_service;
        public String service_time;
        public String shop_id;
        public String tishi;
        public String sale_num;
        public String user_collect;
        /**
         * Elements are parsed into ApiTownInfoActivityModel.ShopBean.PingjiaListBeanX; the sample
         * sends an empty array.
         */
        public List<ApiTownInfoActivityModel.ShopBean.PingjiaListBeanX> pingjia_list;

        /**
         * Review shape with user fields nickname and head_img. imgs can be null, and taocan_id and
         * shop_sleep_id hold 1 and 0 in the sample.
         */
        public static class PingjiaListBean {
            /**
             * id : 2
             * uid : 1
             * shop_id : 1
             * content : 比较满意
             * imgs : null
             * taocan_id : 1
             * shop_sleep_id : 0
             * create_time : 1468399382
             */

            @SerializedName("id")
            public String idX;
            public String uid;
            public String shop_id;
            public String nickname;
            public String head_img;
            public String content;
            public String imgs;
            public String num;
            public String taocan_id;
            public String shop_sleep_id;
            public String create_time;
        }
    }
}

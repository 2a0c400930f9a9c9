/*
 * Holds a review list response: an int status and result.list, where each review keeps its ids,
 * content, num and imgs as Strings.
 */
package nyl.sjk.com.nylapplication.http;

import java.util.List;

public class ApiHomeStayReviewModel {

    /**
     * status : 1
     * result : {"list":[{"id":"1","uid":"1","shop_id":"1","shop_sleep_id":"1","taocan_id":"1","content":"位置很好环境好","num":"4","imgs":null}]}
     */

    public int status;
    public ResultBean result;

    public static class ResultBean {
        /**
         * id : 1
         * uid : 1
         * shop_id : 1
         * shop_sleep_id : 1
         * taocan_id : 1
         * content : 位置很好环境好
         * num : 4
         * imgs : null
         */

        public List<ListBean> list;

        /**
         * imgs arrives as null in the sample. create_time is not in the sample and stays null when
         * the response omits it.
         */
        public static class ListBean {
            public String id;
            public String uid;
            public String shop_id;
            public String shop_sleep_id;
            public String taocan_id;
            public String content;
            public String num;
            public String imgs;
            public String create_time;
        }
    }
}

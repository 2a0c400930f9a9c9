/*
 * Holds a cart summary response: an int status and result.list with a count num and a double
 * price, both 0 in the sample.
 */
package nyl.sjk.com.nylapplication.http;

/**
 * 商城购物车数量
 */

public class ApiGetShopCartNumModel {

    /**
     * status : 1
     * result : {"list":{"num":0,"price":0}}
     */

    public int status;
    public ResultBean result;

    public static class ResultBean {
        /**
         * list : {"num":0,"price":0}
         */

        public ListBean list;

        public static class ListBean {
            /**
             * num : 0
             * price : 0.0
             */

            public int num;
            public double price;
        }
    }
}

/*
 * Holds the response to creating an order: a result string and one list object carrying pay_money
 * and ordernum.
 */
package nyl.sjk.com.nylapplication.http;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

/**
 * 商铺支付——生成订单
 */

public class ApiGetOrderIdModel extends LiteBaseModel {

    /**
     * result : success
     * list : {"pay_money":"129.00","ordernum":"1211470228633"}
     */

    public String result;
    public ListBean list;

    public static class ListBean {
        /**
         * pay_money : 129.00
         * ordernum : 1211470228633
         */

        public double pay_money;
        /**
         * Kept as a String; a value like 1211470228633 is past the int range.
         */
        public String ordernum;
    }
}

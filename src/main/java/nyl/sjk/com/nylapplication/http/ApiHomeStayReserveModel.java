/*
 * Holds the response to a reservation: an int status and result.list, with pay_money as a double
 * and ordernum as text.
 */
package nyl.sjk.com.nylapplication.http;

/**
 * 酒店支付——生成订单
 */

public class ApiHomeStayReserveModel {

    /**
     * status : 1
     * result : {"list":{"pay_money":"0.01","ordernum":"1511063312947191"}}
     */

    public int status;
    public ResultBean result;

    public static class ResultBean {
        /**
         * list : {"pay_money":"0.01","ordernum":"1511063312947191"}
         */

        public ListBean list;

        public static class ListBean {
            /**
             * pay_money : 0.01
             * ordernum : 1511063312947191
             */

            public double pay_money;
            /**
             * Kept as a String, since a value like 1511063312947191 is past the int range.
             */
            public String ordernum;
        }
    }
}

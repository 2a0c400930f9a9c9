/*
 * Holds a delete response: an int status and result.message with the text the server sends back.
 */
package nyl.sjk.com.nylapplication.http;

/**
 * 删除订单信息
 */

public class ApiOrderDelete {

    /**
     * status : 1
     * result : {"message":"订单删除成功"}
     */

    public int status;
    public ResultBean result;

    public static class ResultBean {
        /**
         * message : 订单删除成功
         */

        public String message;
    }
}

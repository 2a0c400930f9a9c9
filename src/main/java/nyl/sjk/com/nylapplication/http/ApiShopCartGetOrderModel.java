/*
 * Response with an int status and a result holding ordersn text and a numeric price.
 */
package nyl.sjk.com.nylapplication.http;

public class ApiShopCartGetOrderModel {

    public int status;
    public ResultBean result;

    public static class ResultBean {

        public String ordersn;
        public double price;
    }
}

/*
 * Response with an int status and a result whose list is a single string, not an array.
 */
package nyl.sjk.com.nylapplication.http;

public class ApiShopCartGetAliPayModel {

    public int status;
    public ResultBean result;

    public static class ResultBean {
        public String list;
    }
}

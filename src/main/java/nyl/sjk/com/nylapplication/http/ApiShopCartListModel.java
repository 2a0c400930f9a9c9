/*
 * Cart list response: an int status, which is 0 when absent, and a result wrapping the list of
 * cart lines, each with goods, option and shop ids, price, total and thumb as text.
 */
package nyl.sjk.com.nylapplication.http;

import java.util.List;

public class ApiShopCartListModel {

    public int status;
    public ResultBean result;

    public static class ResultBean {
        public List<ListBean> list;

        public static class ListBean {

            public String selected;
            public String marketprice;
            public String shopid;
            public String goodsid;
            public String optionid;
            public String total;
            public String title;
            public String thumb;
        }
    }
}

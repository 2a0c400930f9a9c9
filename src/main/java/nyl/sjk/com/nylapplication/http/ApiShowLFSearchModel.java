/*
 * Search response with an int status and a result list of goods entries carrying goodsid, shopid,
 * title, thumb, area, sales and both marketprice and productprice as text.
 */
package nyl.sjk.com.nylapplication.http;

import java.util.List;

public class ApiShowLFSearchModel {

    public int status;
    public ResultBean result;

    public static class ResultBean {

        public List<ListBean> list;

        public static class ListBean {
            public String area;
            public String goodsid;
            public String marketprice;
            public String name;
            public String productprice;
            public String sales;
            public String shopid;
            public String thumb;
            public String title;
        }
    }
}

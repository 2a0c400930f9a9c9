/*
 * Goods list response for a shop: an int status and a result list whose entries carry id, shopid,
 * title, thumb, salesreal and two price fields as text.
 */
package nyl.sjk.com.nylapplication.http;

import java.util.List;

public class ApiTownInfoGoodsModel {

    public int status;
    public ResultBean result;

    public static class ResultBean {

        public List<ListBean> list;

        public static class ListBean {
            public String id;
            public String productprice;
            public String marketprice;
            public String salesreal;
            public String shopid;
            public String thumb;
            public String title;
        }
    }
}

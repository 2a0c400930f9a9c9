/*
 * Holds a paged order list. result.list carries a total count and rows, one per order, and each
 * row nests its goods line items. All values, money included, are Strings, so totalprice 650 in
 * the sample must be parsed before summing.
 */
package nyl.sjk.com.nylapplication.http;

import java.util.List;

/**
 * 商城订单
 */

public class ApiMallOrderModel {

    /**
     * status : 1
     */

    public int status;
    public ResultBean result;

    public static class ResultBean {

        public ListBean list;

        public static class ListBean {
            /**
             * total : 2
             */

            public String total;
            /**
             * One element per order. The sample total is 2, given as text, and it is a separate
             * field, not derived from this list's size.
             */
            public List<RowsBean> rows;

            public static class RowsBean {
                /**
                 * id : 2347
                 * ordersn : 1708281327106908
                 * totalprice : 650
                 * status : 0
                 * createtime : 1503897634
                 * paytype : 0
                 * paytime : 1503897634
                 * name : null
                 * totalgoods : 2
                 * dispatchprice : 0
                 */

                public String id;
                public String ordersn;
                public String totalprice;
                public String status;
                public String createtime;
                public String paytype;
                public String paytime;
                /**
                 * Can be null, as in the sample.
                 */
                public String name;
                public String totalgoods;
                public String dispatchprice;
                public List<GoodsBean> goods;

                /**
                 * Line item tied to its order by orderid, which in the sample equals the row id
                 * 2347.
                 */
                public static class GoodsBean {
                    /**
                     * goodsid : 339
                     * optionid : 925
                     * title : 微晶锻钻-黄金
                     * price : 450
                     * total : 1
                     * orderid : 2347
                     */

                    public String goodsid;
                    public String thumb;
                    public String optionid;
                    public String title;
                    public String price;
                    public String total;
                    public String orderid;

                    /**
                     * Prints each field quoted, in this order: orderid, goodsid, price, total,
                     * optionid, title, thumb. This differs from the field order.
                     */
                    @Override
                    public String toString() {
                        return "GoodsBean{" +
                                "orderid='" + orderid + '\'' +
                                ", goodsid='" + goodsid + '\'' +
                                ", price='" + price + '\'' +
                                ", total='" + total + '\'' +
                                ", optionid='" + optionid + '\'' +
                                ", title='" + title + '\'' +
                                ", thumb='" + thumb + '\'' +
                                '}';
                    }
                }
            }
        }
    }
}

/*
 * Holds an order detail response: an int status and result.list, which is one order with its
 * header fields, a nested address object and a goods list of line items. All order values are
 * Strings, including totalprice and dispatchprice, so any total worked out on the client needs
 * each one parsed first.
 */
package nyl.sjk.com.nylapplication.http;

import java.util.List;

/**
 * 生成订单，获取订单详情
 */

public class ApiGoodsBuyInfoModel {

    /**
     * status : 1
     */

    public int status;
    public ResultBean result;

    public static class ResultBean {

        public ListBean list;

        public static class ListBean {
            /**
             * id : 2359
             * ordersn : 1708301424566778
             * status : 0
             * createtime : 1504073096
             * address : {"id":"14","address":"北京市市辖区东城区www www www局域网"}
             * dispatchprice : 0.00
             * name : 微晶锻钻
             * addressid : 10
             * paytime : 1504073096
             * totalprice : 0
             * shopid : 18
             */

            public String id;
            public String ordersn;
            public String status;
            public String createtime;
            /**
             * Nested object holding its own id and the full address text, separate from the
             * order's addressid field.
             */
            public AddressBean address;
            public String dispatchprice;
            public String name;
            public String addressid;
            public String paytime;
            public String totalprice;
            public String shopid;
            public List<GoodsBean> goods;

            public static class AddressBean {
                /**
                 * id : 14
                 * address : 北京市市辖区东城区www www www局域网
                 */

                public String id;
                public String address;
            }

            /**
             * One line item, tied back by orderid, which in the sample equals the order id 2359.
             * thumb is absent from the sample and stays null when not sent.
             */
            public static class GoodsBean {
                /**
                 * goodsid : 338
                 * optionid : 924
                 * title : 微晶锻钻-白金
                 * price : 0
                 * total : 1
                 * orderid : 2359
                 */

                public String goodsid;
                public String thumb;
                public String optionid;
                public String title;
                public String price;
                public String total;
                public String orderid;
            }
        }
    }
}

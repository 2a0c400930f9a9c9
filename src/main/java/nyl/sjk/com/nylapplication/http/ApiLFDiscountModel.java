/*
 * Holds a two-level listing response. result.list holds categories with id, name and thumb, and
 * each category nests its items in three_level.
 */
package nyl.sjk.com.nylapplication.http;

import java.util.List;

/** 乐颠---折扣 */
public class ApiLFDiscountModel {

    /**
     * status : 1
     */

    public int status;
    public ResultBean result;

    public static class ResultBean {
        public List<ListBean> list;

        public static class ListBean {
            public String id;
            public String name;
            public String thumb;
            public List<ThreeLevelBean> three_level;

            /**
             * One item. Every field is a String, including productprice, marketprice and sales, so
             * each needs parsing before any arithmetic.
             */
            public static class ThreeLevelBean {
                public String id;
                public String title;
                public String name;
                public String shopid;
                public String pcate;
                public String issendfree;
                public String isnew;
                public String ishot;
                public String isdiscount;
                public String ccate;
                public String city;
                public String district;
                public String productprice;
                public String marketprice;
                public String sales;
                public String thumb;
            }
        }
    }
}

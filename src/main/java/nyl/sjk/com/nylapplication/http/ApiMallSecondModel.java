/*
 * Holds a two-level listing. result.list holds groups with id, name and thumb, and each group
 * nests its items in three_level.
 */
package nyl.sjk.com.nylapplication.http;

import java.util.List;

/** 商城二级列表 */
public class ApiMallSecondModel {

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
            /**
             * Null when a group has no three_level key, so code that loops over it should check
             * for null first.
             */
            public List<ThreeLevelBean> three_level;

            /**
             * Same fields as ApiLFDiscountModel's ThreeLevelBean except productprice, which this
             * class lacks; every value is a String.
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
                public String marketprice;
                public String sales;
                public String thumb;
            }
        }
    }
}

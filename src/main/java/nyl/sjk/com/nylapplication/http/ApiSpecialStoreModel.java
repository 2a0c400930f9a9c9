/*
 * Store response: result.list is one store object with is_collect, name and item_img, and it holds
 * that store's goods list.
 */
package nyl.sjk.com.nylapplication.http;

import java.util.List;

public class ApiSpecialStoreModel {
    public int status;
    public ResultBean result;

    public static class ResultBean {

        /**
         * This is a single object, so a JSON array here makes parsing fail.
         */
        public ListBean list;

        public static class ListBean {

            public String is_collect;
            public String item_img;
            /**
             * Plain id fields take the JSON key id directly, with no annotation needed.
             */
            public String id;
            public String name;
            public List<GoodsBean> goods;

            public static class GoodsBean {

                public String marketprice;
                public String thumb;
                public String id;
                public String title;
            }
        }
    }
}

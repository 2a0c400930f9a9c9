/*
 * Holds a category tree response. result.info lists the top entries, and each entry's next list
 * holds further entries with the same fields. The tree is two levels deep in this class: NextBean
 * has no next field, so it cannot hold a deeper level.
 */
package nyl.sjk.com.nylapplication.http;

import java.util.List;

/** 乐颠--主页 */

public class ApiLFMainModel {
    /**
     * status : 1
     */

    public int status;
    public ResultBean result;

    public static class ResultBean {
        /**
         * id : 1
         * parentid : 0
         * name : 本店热销
         * category_level : 1
         * description :
         * createtime : 1477384684
         * displayorder : 0
         * isrecommand : 0
         * is_del : 0
         * next : [{"id":"2","parentid":"0","name":"乐颠宣传片","thumb":"","category_level":"1","description":"","createtime":"1478220711","displayorder":"0","isrecommand":"0","is_del":"0"},{"id":"3","parentid":"0","name":"乐颠活动","thumb":"","category_level":"1","description":"","createtime":"1478441855","displayorder":"0","isrecommand":"0","is_del":"0"}]
         */

        public List<InfoBean> info;

        public static class InfoBean {
            public String id;
            public String parentid;
            public String name;
            public String thumb;
            public String category_level;
            public String description;
            public String createtime;
            /**
             * Kept as text, e.g. 0 in the sample. Sorting on it needs a numeric parse first;
             * otherwise 10 sorts before 9.
             */
            public String displayorder;
            public String isrecommand;
            public String is_del;
            public List<NextBean> next;

            public static class NextBean {
                public String id;
                public String parentid;
                public String name;
                public String thumb;
                public String category_level;
                public String description;
                public String createtime;
                public String displayorder;
                public String isrecommand;
                public String is_del;
            }
        }
    }
}

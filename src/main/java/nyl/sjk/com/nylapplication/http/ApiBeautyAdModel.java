/*
 * Holds a response with an int status and a result list of entries, each keeping id, thumb, is_end
 * and createtime as Strings.
 */
package nyl.sjk.com.nylapplication.http;

import java.util.List;

public class ApiBeautyAdModel {

    public int status;
    public ResultBean result;

    public static class ResultBean {
        /**
         * id : 158
         * is_end : 1
         * createtime : 2017-08-21
         */

        public List<ListBean> list;

        public static class ListBean {
            public String id;
            public String thumb;
            public String is_end;
            public String createtime;
        }
    }
}

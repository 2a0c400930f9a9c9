/*
 * Request body built in code: callers append ListBean id and num pairs to list, which the
 * constructor starts empty so adding needs no null check.
 */
package nyl.sjk.com.nylapplication.http;

import java.util.ArrayList;
import java.util.List;

public class ApiShopCartUploadModel {
    public List<ListBean> list;

    public ApiShopCartUploadModel() {
        list = new ArrayList<>();
    }

    public static class ListBean {
        public String id;
        public String num;

        public ListBean(String id, String num) {
            this.id = id;
            this.num = num;
        }
    }
}

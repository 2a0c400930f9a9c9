/*
 * Holds a message list response: a result string and entries with url, name, content, shop_id and
 * type as text, with idX filled by Gson from key id.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

/**
 * 个人中心--->我的消息
 */
public class ApiMessageActivityModel extends LiteBaseModel {

    /**
     * result : success
     */

    public String result;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * id : 1
         * url : 1
         * is_up : 1
         * shop_id : 1
         * content : 青花椒 大盘鸡
         * create_time : 1467080491
         * type : 2
         */

        @SerializedName("id")
        public String idX;
        public String url;
        public String name;
        public String is_up;
        public String shop_id;
        public String content;
        public String create_time;
        /**
         * Text such as 2 in the sample; compare it as a string or parse it first.
         */
        public String type;
    }
}

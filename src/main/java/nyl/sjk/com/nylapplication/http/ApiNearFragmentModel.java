/*
 * Holds a search response: a result string and a list of places whose idX Gson fills from key id.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

/**
 * 周边页面--->搜索
 */
public class ApiNearFragmentModel extends LiteBaseModel {

    /**
     * result : success
     */

    public String result;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * id : 21
         * lat : 29.773568
         * lng : 121.324056
         * district : /美食/西餐/其他|/商场/东城壹号广场/4层（餐饮平台）|/商场/东城壹号广场/3层|/商场/东城壹号广场/2层|/商场/东城壹号广场/1层
         * pingfen : 5
         * km : 787975.21835156
         * fenlei : 美食
         * jiedao : 春江路
         */

        @SerializedName("id")
        public String idX;
        public String name;
        public String lat;
        public String lng;
        /**
         * Holds several slash paths joined by |, so split on | before reading the segments of each
         * path.
         */
        public String district;
        public String item_img;
        public String pingfen;
        /**
         * Parsed as a double; the sample 787975.21835156 shows it can be large.
         */
        public double km;
        public String fenlei;
        public String jiedao;
        public String hot;
    }
}

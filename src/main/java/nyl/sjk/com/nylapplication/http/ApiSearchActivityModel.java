/*
 * Holds a search response as a result string and a list of shop entries, each with location,
 * rating and distance fields.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

public class ApiSearchActivityModel extends LiteBaseModel {

    public String result;
    public List<ListBean> list;

    public static class ListBean {
        public String fenlei;
        public String jiedao;
        public String item_img;
        public String district;
        public String pingfen;
        @SerializedName("id")
        public String idX;
        public String lng;
        public String name;
        public String hot;
        public String lat;
        /**
         * Unlike the text fields, km is numeric: it is 0.0 when absent, and non-numeric text makes
         * parsing fail.
         */
        public double km;
    }
}

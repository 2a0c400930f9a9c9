/*
 * Holds a shop search response with a result string and a list of shop entries.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

/**
 * 首页分类--->商店信息及商店名字搜索
 */
public class ApiCateActivityQueryModel extends LiteBaseModel {

    /**
     * result : success
     */

    public String result;
    /**
     * Elements are typed as ApiCateActivityModel.ListBean, so each carries that class's fields.
     * These include zk, num, price and user_collect, with km as a double and idX read from key id.
     */
    public List<ApiCateActivityModel.ListBean> list;

    public static class ListBean extends ApiCateActivityModel.ListBean {
        /**
         * id : 1
         * lat : 36.696506
         * lng : 117.162101
         * district : /美食/宴席菜|/美食/小吃快餐|/美食/凤阳菜|/美食/粤菜
         * pingfen : 4.4
         * km : 0
         * fenlei : 美食
         * jiedao : 高新路
         * hot : null
         */

        @SerializedName("id")
        public String idX;
        public String name;
        public String lat;
        public String lng;
        public String district;
        public String item_img;
        public String pingfen;
        public double km;
        public String fenlei;
        public String jiedao;
        public String hot;
    }
}

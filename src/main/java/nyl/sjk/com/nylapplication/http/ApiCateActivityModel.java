/*
 * Holds one listing response: a result string, a list of shop entries, the districts of a city as
 * CityDistrictBean rows, and nav_twoclass, a list of plain category names. Gson fills idX in both
 * nested classes from the JSON key id. ApiCateActivityQueryModel reuses ListBean as the element
 * type of its own list.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

/**
 * 美食--菜系--商店
 */
public class ApiCateActivityModel extends LiteBaseModel {

    /**
     * result : success
     * city_district : [{"id":"1","create_time":"1467012885","city_id":"1","jiedao":"高新路"}]
     * nav_twoclass : ["麻辣香锅","粤菜","美蛙鱼","天府牛蛙","砂锅粥","湘菜","烧烤小吃"]
     */

    public String result;
    public List<ListBean> list;
    public List<CityDistrictBean> city_district;
    public List<String> nav_twoclass;

    public static class ListBean {
        /**
         * id : 12
         * lat : 36.452936
         * lng : 116.877433
         * district : /商场/中央商场/地下一层
         * pingfen : 5
         * km : 0.042611778456897
         * fenlei : 休闲娱乐
         * jiedao : 高新路
         * hot : null
         * zk : 1
         * num : 0
         * price : 66|66
         * user_collect : 0
         */

        @SerializedName("id")
        public String idX;
        public String name;
        public String lat;
        public String lng;
        public String district;
        public String item_img;
        public String pingfen;
        /**
         * Parsed as a double, unlike the text fields around it; a sample value is
         * 0.042611778456897.
         */
        public double km;
        public String fenlei;
        public String jiedao;
        public String hot;
        public String zk;
        public String num;
        /**
         * Kept as text because the sample holds two values joined by a bar, 66|66, which does not
         * parse as one number.
         */
        public String price;
        public String user_collect;
    }

    public static class CityDistrictBean {
        /**
         * id : 1
         * create_time : 1467012885
         * city_id : 1
         * jiedao : 高新路
         */

        @SerializedName("id")
        public String idX;
        public String create_time;
        public String city_id;
        public String jiedao;
    }
}

/*
 * Holds a response with an int status and a result that wraps a list of entries. Each entry stores
 * every value as a String, including counters such as click and votes.
 */
package nyl.sjk.com.nylapplication.http;

import java.util.List;

public class ApiBeautyModel {

    public int status;
    public ResultBean result;

    public static class ResultBean {
        /**
         * id : 8
         * vid : 2
         * introduce : 我们都知道香格里拉是中国的第五大城市，是全球继拉萨之后海拔最高的城市。藏族美媳当然是不用彩衣打扮，用这张简单的图就能胜似一切。
         * click : 0
         * votes : 0
         * province : 云南
         * city : 迪庆藏族自治业
         * town :
         * area : 香格里拉
         * country : 中国
         * is_del : 0
         * createtime : 2015-09-17
         * updatetime : 2015-09-17
         * aid : 1
         */

        public List<ListBean> list;

        /**
         * Entry fields mirror the sample keys. town can arrive empty, as in the sample, and click
         * and votes come as text such as 0, so parse them before doing arithmetic.
         */
        public static class ListBean {
            public String id;
            public String vid;
            public String name;
            public String content;
            public String introduce;
            public String thumb;
            public String click;
            public String votes;
            public String province;
            public String city;
            public String town;
            public String area;
            public String country;
            public String is_del;
            public String createtime;
            public String updatetime;
            public String aid;
        }
    }
}

/*
 * Holds a response with a result string and a single taocan object: one offer with its price,
 * old_price, sale count and review list. Every scalar is a String, so price 66 and old_price 69 in
 * the sample arrive as text and need parsing before any comparison. Gson reads the JSON key id
 * into idX.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

public class ApiFoodSetActivityModel extends LiteBaseModel {

    /**
     * result : success
     */

    public String result;
    public TaocanBean taocan;

    public static class TaocanBean {
        /**
         * id : 1
         * name : 易烊千玺
         * price : 66
         * zaiyao : 是杀了多少法律法律法律
         * content : 分为吃饭
         * old_price : 69
         * is_up : 2
         * create_time : 1463476356
         * shop_id : 1
         * user_collect : 0
         * sale_num : 0
         * zk : 1
         * pingjia_list : []
         */

        @SerializedName("id")
        public String idX;
        public String name;
        public String price;
        public String zaiyao;
        public String img;
        public String content;
        public String old_price;
        public String is_up;
        public String create_time;
        public String shop_id;
        public String user_collect;
        public String sale_num;
        public String zk;
        /**
         * Elements are parsed into ApiTownInfoActivityModel.ShopBean.PingjiaListBeanX; the sample
         * shows this list as an empty array.
         */
        public List<ApiTownInfoActivityModel.ShopBean.PingjiaListBeanX> pingjia_list;

        /**
         * Review shape with user fields nickname and head_img and a text num. imgs may be null, as
         * in the sample.
         */
        public static class PingjiaListBean {
            /**
             * id : 2
             * uid : 1
             * shop_id : 1
             * content : 比较满意
             * imgs : null
             * taocan_id : 1
             * shop_sleep_id : 0
             * create_time : 1468399382
             */

            @SerializedName("id")
            public String idX;
            public String uid;
            public String shop_id;
            public String nickname;
            public String head_img;
            public String content;
            public String imgs;
            public String num;
            public String taocan_id;
            public String shop_sleep_id;
            public String create_time;
        }
    }
}

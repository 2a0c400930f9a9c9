/*
 * Holds a product list response: an int status and result.list of products, with Gson reading the
 * JSON key id into idX. Prices and sales counts stay text, so marketprice 8.50 in the sample stays
 * the string 8.50 and keeps both decimals.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

public class ApiMallMainModel extends LiteBaseModel{

    /**
     * status : 1
     */
    public ResultBean result;
    public int status;

    public static class ResultBean {
        public List<ListBean> list;

        public static class ListBean {
            /**
             * id : 93
             * title : 卤兔法式灯笼兔50g*12袋散装
             * name :
             * marketprice : 8.50
             * productprice : 380.00
             * sales : 0
             * goodsid : 1
             * salesreal : 10
             * area : 北京市通州区
             */

            @SerializedName("id")
            public String idX;
            public String title;
            /**
             * Can be empty, as in the sample, where title is filled.
             */
            public String name;
            public String marketprice;
            public String productprice;
            public String sales;
            public String thumb;
            public String goodsid;
            public String salesreal;
            public String area;
        }
    }
}

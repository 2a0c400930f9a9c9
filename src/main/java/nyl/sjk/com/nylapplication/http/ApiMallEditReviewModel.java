/*
 * Holds a review submission: access_token, orderid, three star values kept as text, and a list of
 * per-item entries with text fields and image name lists. toString prints the stars and the list,
 * and printing the list calls each entry's toString in turn.
 */
package nyl.sjk.com.nylapplication.http;

import java.util.List;

/**
 * 商城提交评论
 */
public class ApiMallEditReviewModel {

    /**
     * orderid : 1
     * goodsStar : 1
     * shopStar : 2
     * trackingStar : 3
     */

    public String access_token;
    public String orderid;
    public String goodsStar;
    public String shopStar;
    public String trackingStar;
    public List<ListBean> list;

    /**
     * access_token and orderid are left out of this text.
     */
    @Override
    public String toString() {
        return "ApiMallEditReviewModel{" +
                "goodsStar='" + goodsStar + '\'' +
                ", shopStar='" + shopStar + '\'' +
                ", trackingStar='" + trackingStar + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * A non-static inner class, so each instance built in Java code needs an enclosing
     * ApiMallEditReviewModel, as in model.new ListBean().
     */
    public class ListBean {
        /**
         * id : 1
         * content : 阿萨市
         * title : 是大师
         * image : []
         * pic_list : 来看看
         * qiniu_pic : ["9bd05dcd002b10dd1bc1605be56b8dd1.png","30ade45fde46b40deedabf5f4558abb6.png","fb4b08850d8df8e33435a2f18e06ff35.png"]
         */

        public String id;
        public String img_url;
        public String content;
        public String title;
        public List<String> image_list;
        public List<String> qiniu_pic_list;

        @Override
        public String toString() {
            return "ListBean{" +
                    "id='" + id + '\'' +
                    ", img_url='" + img_url + '\'' +
                    ", content='" + content + '\'' +
                    ", title='" + title + '\'' +
                    ", image_list=" + image_list +
                    ", qiniu_pic_list=" + qiniu_pic_list +
                    '}';
        }
    }
}

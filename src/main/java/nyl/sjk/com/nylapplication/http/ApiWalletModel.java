/*
 * Wallet response: a result string, a user record with le_bi and money, and a list of trade
 * records. Each trade may nest a tixian_detail object with bank and order fields, which stays null
 * when that key is absent. Amounts are text, so callers parse them before doing arithmetic.
 */
package nyl.sjk.com.nylapplication.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

public class ApiWalletModel extends LiteBaseModel {

    public String result;
    public UserBean user;
    public List<ListBean> list;

    public static class UserBean {

        public String le_bi;
        public String money;
    }

    public static class ListBean {

        public String trade_bank;
        public String title;
        public String beizhu;
        /**
         * This is one object per trade, not a list.
         */
        public TixianDetailBean tixian_detail;
        public String create_time;
        public String trade_money;
        public String uid;
        public String trade_pay_num;
        public String trade_type;
        public String trade_num;
        public String type;
        /**
         * The JSON key id maps to idX, both in the trade and in its detail.
         */
        @SerializedName("id")
        public String idX;

        public static class TixianDetailBean {

            public String money;
            public String bank_num;
            public String trade_num;
            public String bank_people;
            public String bank_phone;
            public String over_state;
            public String uid;
            public String bank_name;
            public String beizhu;
            public String create_time;
            public String ordernum;
            @SerializedName("id")
            public String idX;
        }
    }
}

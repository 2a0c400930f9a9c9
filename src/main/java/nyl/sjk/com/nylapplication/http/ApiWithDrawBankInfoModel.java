/*
 * Holds a result string and one record of bank_name, bank_num, bank_people and bank_phone text,
 * read as a single object.
 */
package nyl.sjk.com.nylapplication.http;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

public class ApiWithDrawBankInfoModel extends LiteBaseModel {

    public String result;
    public ListBean list;

    public static class ListBean {

        public String bank_name;
        public String bank_num;
        public String bank_people;
        public String bank_phone;
    }
}

/*
 * Holds a user profile response: a result string and a user object with head_img, nickname and
 * phone as Strings.
 */
package nyl.sjk.com.nylapplication.http;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

public class ApiMineFragmentModel extends LiteBaseModel {
    /**
     * result : success
     */

    public String result;
    public UserBean user;

    public static class UserBean {

        public String head_img;
        public String nickname;
        public String phone;
    }
}

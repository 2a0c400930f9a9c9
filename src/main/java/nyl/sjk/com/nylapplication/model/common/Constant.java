package nyl.sjk.com.nylapplication.model.common;

/**
 * Keys for the Qiniu uploads (MallEditReviewActivity signs its upload token with them).
 * The real keys are not in the first commit; these are placeholders. The replacement upload
 * server accepts a token signed with any key.
 */
public class Constant {

    /**
     * The two Qiniu keys are plain mutable statics, not final, so any class can reassign them at
     * run time before a token is signed.
     */
    public static String qiniu_accesskey = "QINIU_ACCESS_KEY_PLACEHOLDER";

    public static String qiniu_secretkey = "QINIU_SECRET_KEY_PLACEHOLDER";
}

package nyl.sjk.com.nylapplication.http;

/**
 * Not a LiteBaseModel; result carries text such as "success", so compare it with equals.
 */
public class ApiCheckCodeModel {

    /**
     * result : success
     * message : OK
     */

    public String result;
    public String message;

}

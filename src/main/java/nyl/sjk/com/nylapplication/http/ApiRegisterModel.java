/*
 * Plain Gson target for a register response: result, access_token and message as strings.
 */
package nyl.sjk.com.nylapplication.http;

public class ApiRegisterModel {

    public String result;
    public String access_token;
    public String message;
}

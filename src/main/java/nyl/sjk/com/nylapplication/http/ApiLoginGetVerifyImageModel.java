/*
 * Holds a response with a result string, an img_url and a code, all Strings.
 */
package nyl.sjk.com.nylapplication.http;

public class ApiLoginGetVerifyImageModel {

    /**
     * result : success
     * code : 6xYUcdL9qCm_ECm_EXnx67oSx8wG9fRMjdLfpuNB3Iwk
     */

    public String result;
    public String img_url;
    public String code;
}

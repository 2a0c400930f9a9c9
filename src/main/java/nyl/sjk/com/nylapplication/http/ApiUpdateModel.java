/*
 * Update response with a result string and one record holding id, version, content, url, type and
 * is_up as text.
 */
package nyl.sjk.com.nylapplication.http;

public class ApiUpdateModel {
    public String result;
    public ListBean list;

    public static class ListBean {
        public String id;
        public String create_time;
        public String type;
        public String version;
        public String content;
        public String is_up;
        public String url;
    }
}

// Working replacement for the NoHttp library (com.yanzhenjie.nohttp.rest): a request (URL, method, parameters,
// optional JSON body, cache mode) that sends itself over HttpURLConnection on a worker thread of a RequestQueue.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Only GET and POST requests with their parameters are sent here: there are no custom headers and
 * no cancel method, both of which the library's request offers.
 */
public abstract class Request<T> {
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    private final String url;
    private final RequestMethod method;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    /**
     * This defaults to network only, while the library's default mode is DEFAULT, which follows
     * the HTTP cache headers.
     */
    private CacheMode cacheMode = CacheMode.ONLY_REQUEST_NETWORK;
    private String jsonBody;

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** Turns the body text into the result type. */
    protected abstract T parse(String body);

    public Request<T> add(String key, String value) {
        return addValue(key, value == null ? "" : value);
    }

    public Request<T> add(String key, int value) {
        return addValue(key, String.valueOf(value));
    }

    public Request<T> add(String key, long value) {
        return addValue(key, String.valueOf(value));
    }

    public Request<T> add(String key, double value) {
        return addValue(key, String.valueOf(value));
    }

    /** Once a Binary is added the request goes out as multipart/form-data. */
    public Request<T> add(String key, Binary value) {
        return addValue(key, value);
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    /** The given JSON becomes the body (Content-Type application/json); text parameters then go into the URL. */
    public void setDefineRequestBodyForJson(String json) {
        this.jsonBody = json;
    }

    private Request<T> addValue(String key, Object value) {
        names.add(key);
        values.add(value);
        return this;
    }

    CacheMode getCacheMode() {
        return cacheMode;
    }

    /** Identifies the request for the in-memory cache: URL, text parameters, file names and JSON body. */
    String cacheKey() {
        StringBuilder key = new StringBuilder(method.name()).append(' ').append(url).append('?').append(formText());
        for (int i = 0; i < names.size(); i++) {
            if (values.get(i) instanceof Binary) {
                key.append('&').append(names.get(i)).append("=<").append(((Binary) values.get(i)).getFileName()).append('>');
            }
        }
        if (jsonBody != null) {
            key.append('\n').append(jsonBody);
        }
        return key.toString();
    }

    /** Sends the request and reads the answer (status code and body text). Runs on a worker thread. */
    HttpResult perform() throws IOException {
        boolean hasBinary = false;
        for (Object value : values) {
            hasBinary |= value instanceof Binary;
        }
        String target = url;
        String form = formText();
        boolean queryParams = method == RequestMethod.GET || jsonBody != null;
        if (queryParams && form.length() > 0) {
            target += (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            conn.setRequestMethod(method.name());
            if (method == RequestMethod.POST) {
                conn.setDoOutput(true);
                byte[] body;
                if (jsonBody != null) {
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    body = jsonBody.getBytes("UTF-8");
                } else if (hasBinary) {
                    String boundary = "----NoHttpBoundary" + UUID.randomUUID().toString().replace("-", "");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    body = multipartBody(boundary);
                } else {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    body = form.getBytes("UTF-8");
                }
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = in == null ? null : readText(in, charsetOf(conn.getContentType()));
            return new HttpResult(code, text);
        } finally {
            conn.disconnect();
        }
    }

    private String formText() {
        StringBuilder form = new StringBuilder();
        try {
            for (int i = 0; i < names.size(); i++) {
                if (values.get(i) instanceof Binary) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(names.get(i), "UTF-8")).append('=')
                        .append(URLEncoder.encode((String) values.get(i), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    private byte[] multipartBody(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < names.size(); i++) {
            Object value = values.get(i);
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(names.get(i)).append('"');
            if (value instanceof Binary) {
                Binary binary = (Binary) value;
                head.append("; filename=\"").append(binary.getFileName()).append("\"\r\n")
                        .append("Content-Type: ").append(binary.getMimeType()).append("\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                binary.writeTo(out);
            } else {
                head.append("\r\nContent-Type: text/plain; charset=utf-8\r\n\r\n").append((String) value);
                out.write(head.toString().getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    return part.substring(8).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }

    private static String readText(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(charset);
        } finally {
            in.close();
        }
    }

    /** Status code and body text of an answer. */
    static class HttpResult {
        final int code;
        final String body;

        HttpResult(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }
}

// Working replacement for the app's server (stubs/backend): the server, HTTPS on 443 for every host and plain HTTP on
// 80 (image and Qiniu upload hosts), state in memory seeded from stubs/backend/data.json. Paths
// /app.php/Controller/action are matched without case and always answer JSON; every other path is served by Media
// (images, Qiniu, web pages).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    interface Route {
        Object handle(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static boolean started;
    private static volatile boolean offline;
    /** For tests: bodies that answer a path (Controller/action, lower case) in place of its route. */
    private static final Map<String, String> ANSWERS = new HashMap<>();

    private Backend() {
    }

    static void route(String path, Route h) {
        ROUTES.put(path.toLowerCase(Locale.ROOT), h);
    }

    /** Starts the servers once; returns when they listen. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        final Exception[] failure = new Exception[1];
        // Started from a daemon thread so that the servers' own threads are daemons too.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    startServers();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        }, "backend-start");
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) {
            throw new IllegalStateException("backend did not start", failure[0]);
        }
        started = true;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend listening on " + System.getProperty("backend.address", "127.0.0.1") + ":443 and :80");
        Thread.currentThread().join();
    }

    /** Puts the state back to the seed data, so that each test starts from it. */
    public static void reset() {
        synchronized (Store.class) {
            ANSWERS.clear();
            try {
                Store.load("stubs/backend/data.json");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The last SMS code sent to a phone (also printed on stdout), for tests. */
    public static String smsCode(String phone) {
        synchronized (Store.class) {
            return Store.sms.get(phone);
        }
    }

    /** The text of an image code by its code id, for tests. */
    public static String imageCode(String codeId) {
        synchronized (Store.class) {
            return Store.imgCodes.get(codeId);
        }
    }

    /** The text of the comment stored for a goods line of a mall order, for tests; null when none. */
    public static String goodsComment(String orderid, String goodsid) {
        synchronized (Store.class) {
            for (Row c : Store.comments) {
                if (c.s("orderid").equals(orderid) && c.s("goodsid").equals(goodsid)) {
                    return c.s("content");
                }
            }
            return null;
        }
    }

    /** For tests: while offline, every request is answered 503 (the server unreachable for the app). */
    public static void setOffline(boolean down) {
        offline = down;
    }

    /**
     * For tests: the path (Controller/action, any case) answers body with status 200, as it is (an error page, an
     * empty body, another reply), until reset(); a null body gives the path its route back.
     */
    public static void answer(String path, String body) {
        synchronized (Store.class) {
            if (body == null) {
                ANSWERS.remove(path.toLowerCase(Locale.ROOT));
            } else {
                ANSWERS.put(path.toLowerCase(Locale.ROOT), body);
            }
        }
    }

    private static void startServers() throws Exception {
        Store.load("stubs/backend/data.json");
        AccountApi.register();
        ShopApi.register();
        OrderApi.register();
        MallApi.register();
        WalletApi.register();
        String address = System.getProperty("backend.address", "127.0.0.1");
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 64);
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.createContext("/", Backend::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread th = new Thread(r, "backend-worker");
                th.setDaemon(true);
                return th;
            }));
            s.start();
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void serve(HttpExchange ex) {
        try {
            Reply rep;
            try {
                Req r = Req.parse(ex);
                System.out.println(r.method + " " + r.host + " " + r.path);
                if (offline) {
                    rep = Reply.of(503, "text/plain", "offline".getBytes(StandardCharsets.UTF_8));
                } else {
                    synchronized (Store.class) {
                        rep = dispatch(r);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                rep = Reply.json(Row.of("result", "0", "status", 0, "message", "服务器错误"));
            }
            for (Entry<String, String> h : rep.headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            ex.getResponseHeaders().set("Content-Type", rep.type);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(rep.code, head ? -1 : rep.body.length);
            if (!head) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(rep.body);
                }
            }
        } catch (IOException e) {
            System.out.println("backend: " + e);
        } finally {
            ex.close();
        }
    }

    private static Reply dispatch(Req r) throws Exception {
        String lower = r.path.toLowerCase(Locale.ROOT);
        if (lower.startsWith("/app.php/")) {
            String key = lower.substring("/app.php/".length());
            while (key.endsWith("/")) {
                key = key.substring(0, key.length() - 1);
            }
            String given = ANSWERS.get(key);
            if (given != null) {
                return Reply.of(200, given.startsWith("{") ? "application/json; charset=utf-8" : "text/html; charset=utf-8",
                        given.getBytes(StandardCharsets.UTF_8));
            }
            Route h = ROUTES.get(key);
            Object answer = h == null ? Row.of("result", "0", "status", 0, "message", "unknown") : h.handle(r);
            return Reply.json(answer);
        }
        return Media.serve(r);
    }

    /** An answer: status code, content type, body and extra headers. */
    static final class Reply {
        int code = 200;
        String type;
        byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        static Reply of(int code, String type, byte[] body) {
            Reply r = new Reply();
            r.code = code;
            r.type = type;
            r.body = body;
            return r;
        }

        static Reply json(Object o) {
            return of(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String html) {
            return of(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request: its parameters from the query, a form, multipart text parts or a JSON body. */
    static final class Req {
        String method;
        String host;
        String path;
        final Map<String, String> p = new LinkedHashMap<>();
        /** File parts of a multipart body, by part name. */
        final Map<String, byte[]> files = new LinkedHashMap<>();
        JsonObject json;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        double d(String k) {
            return Row.num(s(k));
        }

        int i(String k) {
            return (int) Row.num(s(k));
        }

        static Req parse(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.host = host == null ? "" : host.replaceAll(":\\d+$", "");
            r.path = ex.getRequestURI().getRawPath();
            try {
                r.path = URLDecoder.decode(r.path.replace("+", "%2B"), "UTF-8");
            } catch (IllegalArgumentException ignored) {
                // keep the raw path
            }
            r.form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            String lowerType = type.toLowerCase(Locale.ROOT);
            if (lowerType.startsWith("multipart/")) {
                r.multipart(body, type);
            } else if (lowerType.contains("json")) {
                r.json(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0) {
                r.form(new String(body, StandardCharsets.UTF_8));
            }
            return r;
        }

        private void form(String q) throws UnsupportedEncodingException {
            if (q == null || q.isEmpty()) {
                return;
            }
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (IllegalArgumentException e) {
                    p.put(k, v);
                }
            }
        }

        private void json(String text) {
            try {
                JsonElement e = new JsonParser().parse(text);
                if (!e.isJsonObject()) {
                    return;
                }
                json = e.getAsJsonObject();
                for (Entry<String, JsonElement> en : json.entrySet()) {
                    if (en.getValue().isJsonPrimitive()) {
                        p.put(en.getKey(), en.getValue().getAsString());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: no parameters
            }
        }

        private void multipart(byte[] body, String type) {
            String boundary = null;
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                    boundary = part.substring(9).replace("\"", "");
                }
            }
            if (boundary == null) {
                return;
            }
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) {
                    break;
                }
                String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataStart = headEnd + 4;
                int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
                String name = headerParam(headers, "name");
                String fileName = headerParam(headers, "filename");
                if (name != null) {
                    byte[] data = new byte[dataEnd - dataStart];
                    System.arraycopy(body, dataStart, data, 0, data.length);
                    if (fileName != null) {
                        files.put(name, data);
                        p.put(name, fileName);
                    } else {
                        p.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String headerParam(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) {
                    if (a[i + j] != b[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}

// Working replacement for the app's server (stubs/backend): everything outside /app.php/: images (uploads, image codes,
// solid-colour placeholders for any other picture path), the Qiniu zone query, form upload and log endpoints, and the
// web pages.
package backend;

import backend.Backend.Reply;
import backend.Backend.Req;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

final class Media {

    private static final Map<String, byte[]> PLACEHOLDERS = new HashMap<>();
    /** Seven-segment masks of the digits 0–9 (bits a, b, c, d, e, f, g). */
    private static final int[] SEGMENTS = {63, 6, 91, 79, 102, 109, 125, 7, 127, 111};

    private Media() {
    }

    static Reply serve(Req r) throws IOException {
        String path = r.path.replaceFirst("^/+", "");
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.equals("v2/query")) {
            return qiniu(zoneJson());
        }
        if (lower.startsWith("log/")) {
            return qiniu(Row.of());
        }
        if (path.isEmpty() && r.p.containsKey("token") && !r.files.isEmpty()) {
            return qiniuUpload(r);
        }
        if (lower.endsWith(".html") || lower.endsWith(".htm")) {
            return Reply.html(Web.page(r, lower));
        }
        byte[] up = Store.uploads.get(path);
        if (up != null) {
            boolean png = up.length > 3 && up[1] == 'P' && up[2] == 'N' && up[3] == 'G';
            return Reply.of(200, png ? "image/png" : "image/jpeg", up);
        }
        if (lower.startsWith("code/") && lower.endsWith(".png")) {
            String code = Store.imgCodes.get(path.substring(5, path.length() - 4));
            return Reply.of(200, "image/png", codeImage(code == null ? "0000" : code));
        }
        if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp|bmp)$")) {
            byte[] b = PLACEHOLDERS.get(path);
            if (b == null) {
                b = placeholder(path);
                PLACEHOLDERS.put(path, b);
            }
            return Reply.of(200, "image/png", b);
        }
        Reply nf = Reply.json(Row.of("result", "0", "status", 0, "message", "not found"));
        nf.code = 404;
        return nf;
    }

    /** The zone answer: every upload domain is a host this backend serves. */
    private static Row zoneJson() {
        String[][] hosts = {{"acc", "upload.qiniup.com", "up.qiniup.com"}, {"src", "up.qiniup.com", "upload.qiniup.com"},
                {"old_acc", "upload.qbox.me", "up.qbox.me"}, {"old_src", "up.qbox.me", "upload.qbox.me"}};
        Row up = new Row();
        for (String[] h : hosts) {
            up.put(h[0], Row.of("main", new String[]{h[1]}, "backup", new String[]{h[2]}));
        }
        return Row.of("ttl", 86400, "up", up);
    }

    private static Reply qiniu(Object answer) {
        Reply rep = Reply.json(answer);
        rep.type = "application/json";
        rep.headers.put("X-Reqid", "backend" + Store.digits(10));
        return rep;
    }

    /** Qiniu form upload (parts token, key, file): stores the file under its key, any token accepted. */
    private static Reply qiniuUpload(Req r) {
        byte[] file = r.files.containsKey("file") ? r.files.get("file") : r.files.values().iterator().next();
        String hash = "F" + OrderApi.hex(sha1(file)).substring(0, 27);
        String key = r.p.containsKey("key") ? r.s("key") : hash;
        Store.uploads.put(key.replaceFirst("^/+", ""), file);
        return qiniu(Row.of("key", key, "hash", hash));
    }

    private static byte[] sha1(byte[] b) {
        try {
            return java.security.MessageDigest.getInstance("SHA-1").digest(b);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A solid-colour picture, its colour taken from the path. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(240, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        float hue = (path.hashCode() & 0xffff) / 65536f;
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.85f));
        g.fillRect(0, 0, 240, 180);
        g.dispose();
        return png(img);
    }

    /** The image code: its digits drawn as seven-segment figures (no fonts needed). */
    private static byte[] codeImage(String code) throws IOException {
        int w = 16, h = 28, t = 4;
        BufferedImage img = new BufferedImage(24 * code.length() + 16, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x1F3A93));
        for (int i = 0; i < code.length(); i++) {
            int c = code.charAt(i) - '0';
            int m = c >= 0 && c <= 9 ? SEGMENTS[c] : 64;
            int x = 8 + 24 * i, y = 10;
            int[][] seg = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2}, {x, y + h - t, w, t},
                    {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + h / 2 - t / 2, w, t}};
            for (int s = 0; s < 7; s++) {
                if ((m & (1 << s)) != 0) {
                    g.fillRect(seg[s][0], seg[s][1], seg[s][2], seg[s][3]);
                }
            }
        }
        g.dispose();
        return png(img);
    }
}

// Working replacement for the app's server (stubs/backend): the in-memory state seeded from data.json and the lookups
// the APIs share; guarded by Store.class.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

final class Store {

    static String imgUrl;
    static Row update;
    static List<Row> districts, nav, lunbo, ads, shops, taocans, rooms, techan, goods, areas, mallCates, lfCates,
            beautyAds, beauty, messages, users, reviews, orders, mallOrders, wallet, addresses, collects, carts, comments;
    /** token → user id; phone → last SMS code; code id → image code text. */
    static final Map<String, String> tokens = new HashMap<>();
    static final Map<String, String> sms = new HashMap<>();
    static final Map<String, String> imgCodes = new HashMap<>();
    /** Uploaded files by relative path (avatars, review photos, Qiniu keys). */
    static final Map<String, byte[]> uploads = new HashMap<>();
    static final Random RND = new Random();
    private static int nextId = 1000;

    private Store() {
    }

    static void load(String file) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        Row d = (Row) convert(new JsonParser().parse(text));
        imgUrl = d.s("img_url");
        update = (Row) d.get("update");
        districts = rows(d, "districts");
        nav = new ArrayList<>();
        List<Object> navNames = d.list("nav");
        for (int i = 0; i < navNames.size(); i++) {
            nav.add(Row.of("id", String.valueOf(i + 1), "name", navNames.get(i), "url", "", "img", "nav/" + (i + 1) + ".png",
                    "create_time", "1700000000", "is_up", "1", "type", "1"));
        }
        lunbo = rows(d, "lunbo");
        ads = rows(d, "ad");
        int n = 0;
        for (Row r : lunbo) {
            fill(r, "id", String.valueOf(++n), "img", "lunbo/" + n + ".jpg", "create_time", "1700000000", "is_up", "1", "type", "1");
        }
        n = 0;
        for (Row r : ads) {
            fill(r, "id", String.valueOf(++n), "img", "ad/" + n + ".jpg", "url", "", "create_time", "1700000000", "is_up", "1",
                    "type", "1", "two_class", "", "sort", String.valueOf(n));
        }
        shops = rows(d, "shops");
        for (Row s : shops) {
            Row dist = district(s.s("district"));
            fill(s, "item_img", "shop/" + s.s("id") + ".jpg", "is_del", "0", "create_time", "1700000000", "city", dist.s("city"),
                    "province", dist.s("province"), "is_up", "1", "content", "<p>" + s.s("name") + "</p>");
        }
        taocans = rows(d, "taocan");
        for (Row t : taocans) {
            fill(t, "img", "taocan/" + t.s("id") + ".jpg", "is_up", "1", "create_time", "1700000000",
                    "content", "<p>" + t.s("zaiyao") + "</p><img src=\"" + imgUrl + "taocan/" + t.s("id") + "b.jpg\">");
        }
        rooms = rows(d, "rooms");
        for (Row t : rooms) {
            String id = t.s("id");
            fill(t, "img", "room/" + id + ".jpg", "create_time", "1700000000", "content", "<p>" + t.s("name") + "</p><img src=\""
                    + imgUrl + "room/" + id + "a.jpg\"><img src=\"" + imgUrl + "room/" + id + "b.jpg\">");
        }
        techan = rows(d, "techan");
        for (Row t : techan) {
            fill(t, "item_img", "techan/" + t.s("id") + ".jpg", "buyNum", "0", "create_time", "1700000000");
        }
        goods = rows(d, "goods");
        for (Row g : goods) {
            fill(g, "thumb", "goods/" + g.s("id") + ".jpg");
        }
        areas = rows(d, "mall_areas");
        mallCates = rows(d, "mall_cates");
        lfCates = rows(d, "lf_cates");
        for (List<Row> l : java.util.Arrays.asList(areas, mallCates, lfCates)) {
            for (Row r : l) {
                fill(r, "thumb", "cate/" + r.s("id") + ".png", "parentid", "0");
            }
        }
        beautyAds = rows(d, "beauty_ads");
        beauty = rows(d, "beauty");
        for (Row r : beautyAds) {
            fill(r, "thumb", "beauty/ad" + r.s("id") + ".jpg", "is_end", "0", "createtime", "1700000000");
        }
        for (Row r : beauty) {
            fill(r, "vid", r.s("id"), "thumb", "beauty/" + r.s("id") + ".jpg", "is_del", "0", "createtime", "1700000000",
                    "updatetime", "1700000000", "aid", "1", "click", "0");
        }
        messages = rows(d, "messages");
        users = rows(d, "users");
        for (Row u : users) {
            if (!u.s("token").isEmpty()) {
                tokens.put(u.s("token"), u.s("id"));
            }
        }
        reviews = rows(d, "reviews");
        orders = rows(d, "orders");
        for (Row o : orders) {
            fillOrder(o);
        }
        mallOrders = rows(d, "mall_orders");
        for (Row o : mallOrders) {
            fillMallOrder(o);
        }
        wallet = rows(d, "wallet");
        addresses = rows(d, "addresses");
        collects = rows(d, "collects");
        carts = rows(d, "carts");
        for (Row c : carts) {
            Row g = byId(goods, c.s("goodsid"));
            fill(c, "optionid", "0", "selected", "0", "shopid", g.s("shopid"), "marketprice", g.s("marketprice"),
                    "title", g.s("title"), "thumb", g.s("thumb"));
        }
        comments = new ArrayList<>();
    }

    /** Completes a cash/sleep/taocan order row from its item. */
    static void fillOrder(Row o) {
        if (o.s("type").equals("sleep")) {
            fill(o, "shop_id", byId(rooms, o.s("shop_sleep_id")).s("shop_id"));
        } else if (o.s("type").equals("taocan")) {
            fill(o, "shop_id", byId(taocans, o.s("taocan_id")).s("shop_id"));
        }
        fill(o, "id", newId(), "uid", "1", "shop_id", "0", "shop_sleep_id", "0", "taocan_id", "0", "num", "1", "le_bi", "0",
                "order_money", o.s("money"), "date_time", "", "end_time", "", "bank_type", "", "pay_str", "", "phone", "13800000000",
                "pay_state", o.s("over_state").equals("0") ? "0" : "1");
    }

    /** Completes a mall order row: goods lines from the goods table, totals, shop name. */
    static void fillMallOrder(Row o) {
        double total = 0;
        int count = 0;
        for (Object x : o.list("goods")) {
            Row line = (Row) x;
            Row g = byId(goods, line.s("goodsid"));
            fill(line, "thumb", g.s("thumb"), "optionid", "0", "title", g.s("title"), "price", g.s("marketprice"), "orderid", o.s("id"));
            total += line.d("price") * line.i("total");
            count += line.i("total");
            fill(o, "shopid", g.s("shopid"));
        }
        fill(o, "uid", "1", "name", shop(o.s("shopid")).s("name"), "dispatchprice", "0.00", "totalprice", money(total),
                "totalgoods", String.valueOf(count), "paytype", "0", "paytime", o.s("createtime"), "addressid", "1", "remark", "");
    }

    static Object convert(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) {
                l.add(convert(x));
            }
            return l;
        }
        Row r = new Row();
        for (Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) {
            r.put(en.getKey(), convert(en.getValue()));
        }
        return r;
    }

    private static List<Row> rows(Row d, String key) {
        List<Row> l = new ArrayList<>();
        for (Object o : d.list(key)) {
            l.add((Row) o);
        }
        return l;
    }

    /** Sets each key/value pair whose key is absent. */
    static void fill(Row r, String... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (!r.containsKey(kv[i])) {
                r.put(kv[i], kv[i + 1]);
            }
        }
    }

    static String newId() {
        return String.valueOf(nextId++);
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** An order number: date and time to the second and four more digits. */
    static String orderNum() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", nextId++ % 10000);
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static Row byId(List<Row> l, String id) {
        for (Row r : l) {
            if (r.s("id").equals(id)) {
                return r;
            }
        }
        return null;
    }

    static Row shop(String id) {
        Row s = byId(shops, id);
        return s == null ? new Row() : s;
    }

    /** The served district of that name ("义乌" matches "义乌市"), or null. */
    static Row district(String name) {
        for (Row d : districts) {
            if (!name.isEmpty() && (d.s("name").equals(name) || d.s("name").startsWith(name))) {
                return d;
            }
        }
        return null;
    }

    /** The user the request's access_token belongs to, or null. */
    static Row user(Backend.Req r) {
        String uid = tokens.get(r.s("access_token"));
        return uid == null ? null : byId(users, uid);
    }

    static String issueToken(Row user) {
        String t = Long.toHexString(RND.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        tokens.put(t, user.s("id"));
        return t;
    }

    /** Kilometres from the request's lat/lng (or the first district's centre) to the row's lat/lng, 2 dp. */
    static double km(Row shop, Backend.Req r) {
        double lat = r.d("lat"), lng = r.d("lng");
        if (lat == 0 && lng == 0) {
            lat = districts.get(0).d("lat");
            lng = districts.get(0).d("lng");
        }
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(shop.d("lat"));
        double dp = p2 - p1, dl = Math.toRadians(shop.d("lng") - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return round2(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** Rows of one page (10 a page, 0-based). */
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, page) * 10;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    static List<Row> where(List<Row> l, String key, String value) {
        List<Row> out = new ArrayList<>();
        for (Row r : l) {
            if (r.s(key).equals(value)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Newest first by the given time key, then by id. */
    static List<Row> newestFirst(List<Row> l, final String timeKey) {
        List<Row> out = new ArrayList<>(l);
        Collections.sort(out, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                int c = Double.compare(b.d(timeKey), a.d(timeKey));
                return c != 0 ? c : Double.compare(b.d("id"), a.d("id"));
            }
        });
        return out;
    }

    /** Reviews of a shop, room or set meal (key shop_id, shop_sleep_id or taocan_id), newest first. */
    static List<Row> reviewsOf(String key, String id) {
        List<Row> out = new ArrayList<>();
        for (Row r : newestFirst(where(reviews, key, id), "create_time")) {
            out.add(r.pick("id", "nickname", "content", "head_img", "create_time", "num", "uid", "taocan_id", "shop_sleep_id",
                    "shop_id", "imgs"));
        }
        return out;
    }

    static boolean collected(Row user, String type, String iid) {
        return user != null && findCollect(user, type, iid) != null;
    }

    static Row findCollect(Row user, String type, String iid) {
        for (Row c : collects) {
            if (c.s("uid").equals(user.s("id")) && c.s("type").equals(type) && c.s("item_id").equals(iid)) {
                return c;
            }
        }
        return null;
    }

    /** A wallet transaction row for a user. */
    static Row addWallet(Row user, String title, String beizhu, double amount, String tradeType, String bank, String tradeNum) {
        Row w = Row.of("id", newId(), "uid", user.s("id"), "type", "order", "title", title, "beizhu", beizhu,
                "create_time", now(), "trade_money", money(amount), "trade_type", tradeType, "trade_bank", bank,
                "trade_pay_num", bank.equals("lebi") ? "" : "P" + tradeNum, "trade_num", tradeNum);
        wallet.add(w);
        return w;
    }

    /** Digits of a code: n random digits. */
    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(RND.nextInt(10));
        }
        return b.toString();
    }
}

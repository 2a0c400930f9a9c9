// Working replacement for the app's server (stubs/backend): home page, near, discovery, categories, search, shop
// details, homestays, set meals, collections and reviews.
package backend;

import backend.Backend.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.AccountApi.fail;
import static backend.AccountApi.ok;
import static backend.Backend.route;

final class ShopApi {

    private ShopApi() {
    }

    static void register() {
        route("index/index", ShopApi::home);
        route("Login/get_update_info", ShopApi::update);
        route("Order/ceshi", r -> ok("ok"));
        route("Near/near_shop_list", ShopApi::near);
        route("Index/get_index_nav_list", r -> navList(r, false));
        route("Index/get_index_nav_list_plus", r -> navList(r, true));
        route("homestay/show_info", r -> navList(r, false));
        route("homestay/get_nav_plus", r -> navList(r, true));
        route("Index/search", ShopApi::search);
        route("Index/get_shop_detail", ShopApi::shopDetail);
        route("Index/get_taocan_detail", ShopApi::taocanDetail);
        route("shop/nativeproduce_goods", ShopApi::shopGoods);
        route("Shop/get_shop_pay_info", ShopApi::payInfo);
        route("Index/add_shoucang", ShopApi::toggleCollect);
        route("User/get_user_shoucang", ShopApi::collections);
        route("Index/add_pingjia", ShopApi::addReview);
    }

    private static String districtName(Req r) {
        return r.s("district").isEmpty() ? "义乌市" : r.s("district");
    }

    /** The row of a shop in the home, near and search lists. */
    private static Row listRow(Row s, Req r) {
        return s.pick("id", "name", "lat", "lng", "district", "item_img", "pingfen", "fenlei", "jiedao", "hot")
                .set("km", Store.km(s, r));
    }

    private static Object home(Req r) {
        Row d = Store.district(districtName(r));
        List<Row> hot = new ArrayList<>();
        if (d != null) {
            for (Row s : byHot(Store.where(Store.shops, "district", d.s("name")))) {
                hot.add(listRow(s, r));
            }
        }
        return Row.of("ad", Row.of("result", "1", "list", Store.ads), "nav", Row.of("result", "1", "list", Store.nav),
                "lunbo", Row.of("result", "1", "list", Store.lunbo), "img_url", Store.imgUrl,
                "hot_shop", Row.of("result", d == null ? "0" : "1", "hot_shop", Store.page(hot, 0)));
    }

    /** The version on offer; a test may set backend.appVersion at any time (read at each request). */
    private static Object update(Req r) {
        Row list = new Row();
        list.putAll(Store.update);
        list.put("version", System.getProperty("backend.appVersion", list.s("version")));
        return Row.of("result", "1", "list", list);
    }

    private static List<Row> byHot(List<Row> l) {
        List<Row> out = new ArrayList<>(l);
        Collections.sort(out, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                return Double.compare(b.d("hot"), a.d("hot"));
            }
        });
        return out;
    }

    private static List<Row> byKm(List<Row> l) {
        List<Row> out = new ArrayList<>(l);
        Collections.sort(out, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                return Double.compare(a.d("km"), b.d("km"));
            }
        });
        return out;
    }

    private static Object near(Req r) {
        double radius = r.s("raidus").isEmpty() ? 50 : r.d("raidus");
        List<Row> l = new ArrayList<>();
        for (Row s : Store.shops) {
            Row row = listRow(s, r);
            if (row.d("km") <= radius) {
                l.add(row);
            }
        }
        return Row.of("result", l.isEmpty() ? "0" : "1", "list", byKm(l));
    }

    /** CateActivity and HomeStayActivity lists: shops of a nav in a district, filters, sort, paging. */
    private static Object navList(Req r, boolean plus) {
        Row user = Store.user(r);
        Row d = Store.district(districtName(r));
        String nav = r.s("nav");
        List<Row> base = new ArrayList<>();
        for (Row s : Store.shops) {
            if (d != null && s.s("district").equals(d.s("name")) && s.s("fenlei").contains(nav)) {
                Row row = listRow(s, r).set("zk", s.s("zk")).set("twoclass", s.s("twoclass"))
                        .set("num", String.valueOf(Store.where(Store.reviews, "shop_id", s.s("id")).size()))
                        .set("price", minRoomPrice(s.s("id")))
                        .set("user_collect", Store.collected(user, "shop", s.s("id")) ? "1" : "0");
                base.add(row);
            }
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Row s : base) {
            for (String label : s.s("twoclass").split(",")) {
                if (!label.isEmpty()) {
                    counts.put(label, counts.containsKey(label) ? counts.get(label) + 1 : 1);
                }
            }
        }
        List<String> twoClass = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            twoClass.add(e.getKey() + ":" + e.getValue());
        }
        List<Row> streets = new ArrayList<>();
        if (d != null) {
            int n = 0;
            for (Object j : d.list("jiedao")) {
                streets.add(Row.of("id", d.s("id") + (++n), "create_time", "1700000000", "city_id", d.s("id"), "jiedao", j));
            }
        }
        List<Row> list = base;
        int page = 0;
        if (plus) {
            list = new ArrayList<>();
            double radius = r.s("raidus").isEmpty() ? 50 : r.d("raidus");
            for (Row s : base) {
                if ((r.s("two_class").isEmpty() || ("," + s.s("twoclass") + ",").contains("," + r.s("two_class") + ","))
                        && (r.s("jiedao").isEmpty() || s.s("jiedao").equals(r.s("jiedao"))) && s.d("km") <= radius) {
                    list.add(s);
                }
            }
            String sort = r.s("paixu");
            if (sort.equals("离我最近")) {
                list = byKm(list);
            } else if (sort.equals("人气最高")) {
                list = byHot(list);
            } else if (sort.equals("星级优先")) {
                Collections.sort(list, new Comparator<Row>() {
                    @Override
                    public int compare(Row a, Row b) {
                        return Double.compare(b.d("pingfen"), a.d("pingfen"));
                    }
                });
            }
            page = r.i("path");
        }
        return Row.of("result", base.isEmpty() ? "0" : "1", "list", Store.page(list, page), "city_district", streets,
                "nav_twoclass", twoClass);
    }

    private static String minRoomPrice(String shopId) {
        double min = -1;
        for (Row room : Store.where(Store.rooms, "shop_id", shopId)) {
            if (min < 0 || room.d("price") < min) {
                min = room.d("price");
            }
        }
        return min < 0 ? "" : room(min);
    }

    private static String room(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : Store.money(v);
    }

    private static Object search(Req r) {
        String k = r.s("keyword");
        List<Row> l = new ArrayList<>();
        for (Row s : Store.shops) {
            if (!k.isEmpty() && (s.s("name").contains(k) || s.s("fenlei").contains(k) || s.s("twoclass").contains(k)
                    || s.s("jiedao").contains(k) || s.s("district").contains(k))) {
                l.add(listRow(s, r));
            }
        }
        return Row.of("result", l.isEmpty() ? "0" : "1", "list", byKm(l));
    }

    private static Object shopDetail(Req r) {
        Row s = Store.byId(Store.shops, r.s("id"));
        if (s == null) {
            return fail("商家不存在");
        }
        Row user = Store.user(r);
        Row shop = new Row();
        shop.putAll(s);
        shop.put("km", Store.money(Store.km(s, r)));
        shop.put("user_collect", Store.collected(user, "shop", s.s("id")) ? "1" : "0");
        shop.put("num", String.valueOf(Store.where(Store.reviews, "shop_id", s.s("id")).size()));
        shop.put("pingjia_list", Store.reviewsOf("shop_id", s.s("id")));
        shop.put("techan_list", Store.where(Store.techan, "shop_id", s.s("id")));
        List<Row> sleep = new ArrayList<>();
        for (Row room : Store.where(Store.rooms, "shop_id", s.s("id"))) {
            Row x = new Row();
            x.putAll(room);
            x.put("pingjia_list", Store.reviewsOf("shop_sleep_id", room.s("id")));
            sleep.add(x);
        }
        shop.put("shop_sleep", sleep);
        List<Row> meals = new ArrayList<>();
        for (Row t : Store.where(Store.taocans, "shop_id", s.s("id"))) {
            meals.add(taocanRow(t, user));
        }
        shop.put("taocan", meals);
        return Row.of("result", "1", "shop", shop);
    }

    private static Row taocanRow(Row t, Row user) {
        Row x = new Row();
        x.putAll(t);
        x.put("user_collect", Store.collected(user, "taocan", t.s("id")) ? "1" : "0");
        x.put("pingjia_list", Store.reviewsOf("taocan_id", t.s("id")));
        return x;
    }

    private static Object taocanDetail(Req r) {
        Row t = Store.byId(Store.taocans, r.s("taocan_id"));
        if (t == null) {
            return fail("套餐不存在");
        }
        return Row.of("result", "1", "taocan", taocanRow(t, Store.user(r)));
    }

    private static Object shopGoods(Req r) {
        List<Row> l = new ArrayList<>();
        for (Row g : Store.where(Store.goods, "shopid", r.s("id"))) {
            l.add(g.pick("id", "productprice", "marketprice", "shopid", "thumb", "title").set("salesreal", g.s("sales")));
        }
        return Row.of("status", 1, "result", Row.of("list", l));
    }

    private static Object payInfo(Req r) {
        Row s = Store.byId(Store.shops, r.s("shop_id"));
        if (s == null) {
            return fail("未找到该商家");
        }
        Row u = Store.user(r);
        return Row.of("result", "1", "shop", s.pick("city", "district", "jiedao", "name", "address", "province", "zk", "id"),
                "user_le_bi", u == null ? "0" : u.s("le_bi"));
    }

    private static Object toggleCollect(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        String type = r.s("type").isEmpty() ? "shop" : r.s("type");
        String iid = r.s("iid");
        Row target = type.equals("taocan") ? Store.byId(Store.taocans, iid) : Store.byId(Store.shops, iid);
        if (target == null) {
            return fail("收藏失败");
        }
        Row c = Store.findCollect(u, type, iid);
        if (c != null) {
            Store.collects.remove(c);
            return ok("取消收藏成功");
        }
        Store.collects.add(Row.of("id", Store.newId(), "uid", u.s("id"), "type", type, "item_id", iid, "create_time", Store.now()));
        return ok("收藏成功");
    }

    private static Object collections(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return fail("请先登录").set("list", new ArrayList<Object>());
        }
        List<Row> l = new ArrayList<>();
        for (Row c : Store.newestFirst(Store.where(Store.collects, "uid", u.s("id")), "create_time")) {
            Row row = c.pick("id", "uid", "create_time", "type", "item_id").set("shop_sleep_id", "0");
            if (c.s("type").equals("taocan")) {
                Row t = Store.byId(Store.taocans, c.s("item_id"));
                if (t == null) {
                    continue;
                }
                row.set("shop_id", t.s("shop_id")).set("taocan_id", t.s("id")).set("item", t.pick("id", "name", "img", "price",
                        "pingfen", "jiedao", "hot", "sale_num", "create_time").set("item_img", t.s("img")));
            } else {
                Row s = Store.byId(Store.shops, c.s("item_id"));
                if (s == null) {
                    continue;
                }
                row.set("shop_id", s.s("id")).set("taocan_id", "0").set("item", s.pick("id", "name", "price", "pingfen",
                        "jiedao", "hot", "sale_num", "create_time", "item_img").set("img", s.s("item_img")));
            }
            l.add(row);
        }
        return Row.of("result", "1", "list", l);
    }

    private static Object addReview(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        if (r.s("content").isEmpty()) {
            return fail("请填写评价内容");
        }
        Row order = Store.byId(Store.where(Store.orders, "uid", u.s("id")), r.s("order_id"));
        if (order != null && !order.s("over_state").equals("3")) {
            return fail("该订单不能评价");
        }
        String type = r.s("type"), iid = r.s("iid");
        String shopId = r.s("shop_id"), taocanId = "0", sleepId = "0";
        if (order != null) {
            shopId = order.s("shop_id");
            taocanId = order.s("taocan_id");
            sleepId = order.s("shop_sleep_id");
        } else if (type.equals("taocan")) {
            taocanId = iid;
        } else if (type.equals("sleep") && Store.byId(Store.rooms, iid) != null) {
            sleepId = iid;
        }
        if (Store.byId(Store.shops, shopId) == null) {
            return fail("商家不存在");
        }
        String id = Store.newId();
        StringBuilder imgs = new StringBuilder();
        int n = 0;
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String path = "upload/review_" + id + "_" + (n++) + ".jpg";
            Store.uploads.put(path, f.getValue());
            imgs.append(imgs.length() == 0 ? "" : ",").append(path);
        }
        int stars = Math.max(0, Math.min(5, r.s("num").isEmpty() ? 5 : r.i("num")));
        String nick = u.s("nickname").isEmpty() ? u.s("phone").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : u.s("nickname");
        Store.reviews.add(Row.of("id", id, "uid", u.s("id"), "nickname", nick, "head_img", u.s("head_img"), "content", r.s("content"),
                "num", String.valueOf(stars), "imgs", imgs.toString(), "create_time", Store.now(), "shop_id", shopId,
                "taocan_id", taocanId, "shop_sleep_id", sleepId));
        if (order != null) {
            order.put("over_state", "5");
        }
        return ok("评价成功");
    }
}

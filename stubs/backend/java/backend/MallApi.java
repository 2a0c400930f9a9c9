// Working replacement for the app's server (stubs/backend): mall ("1") and local fresh ("2") goods, special stores,
// carts, mall orders, their payment parameters, part refunds and goods comments; the beauty (village voting) pages.
package backend;

import backend.Backend.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Backend.route;
import static backend.OrderApi.sFail;
import static backend.OrderApi.sOk;

final class MallApi {

    private MallApi() {
    }

    static void register() {
        route("NativeProduce/shop_goods", MallApi::storeGoods);
        route("NativeProduce/search_goods", r -> search(r.s("area"), "1", false));
        route("NativeProduce/get_area", r -> Row.of("status", 1, "result", Row.of("list", Store.areas)));
        route("NativeProduce/get_goods", MallApi::mallGoods);
        route("LocalFresh/get_category", MallApi::lfCategories);
        route("LocalFresh/get_discount", MallApi::lfDiscount);
        route("LocalFresh/search_goods", r -> search(r.s("keyword"), "2", true));
        route("Beauty/get_ad", r -> Row.of("status", 1, "result", Row.of("list", Store.beautyAds)));
        route("Beauty/get_list", r -> Row.of("status", 1, "result", Row.of("list", Store.page(Store.beauty, r.i("path")))));
        route("Beauty/vote", MallApi::vote);
        route("Cart/add_cart", MallApi::addCart);
        route("cart/count_cart", MallApi::countCart);
        route("Cart/show_cart", MallApi::showCart);
        route("cart/change_status", MallApi::changeStatus);
        route("MallOrder/add_order", MallApi::addOrder);
        route("MallOrder/pay_wechat", r -> pay(r, "2"));
        route("MallOrder/pay_alipay", r -> pay(r, "1"));
        route("MallOrder/user_order", MallApi::userOrders);
        route("MallOrder/order_del", MallApi::deleteOrder);
        route("MallOrder/query_order", MallApi::confirmReceipt);
        route("MallOrder/order_detail", MallApi::orderDetail);
        route("Order/alipay_part_refund", MallApi::refund);
        route("Order/WeChat_part_refund", MallApi::refund);
        route("GoodsComment/add_comment", MallApi::comment);
    }

    private static String type(Req r) {
        return r.s("type").isEmpty() ? "1" : r.s("type");
    }

    private static String areaName(Row g) {
        Row a = Store.byId(Store.areas, g.s("area"));
        return a == null ? "" : a.s("name");
    }

    /** A goods row in the shape of the mall/LF category lists (three_level). */
    private static Row goodsRow(Row g) {
        Row s = Store.shop(g.s("shopid"));
        return g.pick("id", "title", "shopid", "pcate", "marketprice", "productprice", "sales", "thumb")
                .set("name", s.s("name")).set("issendfree", "1").set("isnew", "0").set("ishot", g.d("sales") >= 100 ? "1" : "0")
                .set("isdiscount", g.d("productprice") > g.d("marketprice") ? "1" : "0").set("ccate", "0")
                .set("city", s.s("city")).set("district", s.s("district"));
    }

    private static Object storeGoods(Req r) {
        Row s = Store.byId(Store.shops, r.s("id"));
        if (s == null) {
            return sFail("商家不存在");
        }
        List<Row> l = new ArrayList<>();
        for (Row g : Store.where(Store.goods, "shopid", s.s("id"))) {
            l.add(g.pick("marketprice", "thumb", "id", "title"));
        }
        return Row.of("status", 1, "result", Row.of("list", s.pick("item_img", "id", "name")
                .set("is_collect", Store.collected(Store.user(r), "shop", s.s("id")) ? "1" : "0").set("goods", l)));
    }

    private static Object search(String keyword, String type, boolean lf) {
        List<Row> l = new ArrayList<>();
        for (Row g : Store.where(Store.goods, "type", type)) {
            String shopName = Store.shop(g.s("shopid")).s("name");
            if (!keyword.isEmpty() && (g.s("title").contains(keyword) || areaName(g).contains(keyword) || shopName.contains(keyword))) {
                Row row = g.pick("title", "marketprice", "productprice", "sales", "thumb", "shopid").set("goodsid", g.s("id"))
                        .set("name", shopName).set("area", areaName(g));
                if (!lf) {
                    row.set("id", g.s("shopid")).set("salesreal", g.s("sales"));
                }
                l.add(row);
            }
        }
        return Row.of("status", 1, "result", Row.of("list", l));
    }

    /** Categories, each with its goods, for the given goods type (and area / category ids when given). */
    private static List<Row> categories(List<Row> cates, String type, String area) {
        List<Row> out = new ArrayList<>();
        for (Row c : cates) {
            List<Row> l = new ArrayList<>();
            for (Row g : Store.where(Store.goods, "type", type)) {
                if (g.s("pcate").equals(c.s("id")) && (area.isEmpty() || g.s("area").equals(area))) {
                    l.add(goodsRow(g));
                }
            }
            if (!l.isEmpty()) {
                out.add(c.pick("id", "name", "thumb").set("three_level", l));
            }
        }
        return out;
    }

    private static Object mallGoods(Req r) {
        return Row.of("status", 1, "result", Row.of("list", categories(Store.mallCates, r.s("type").isEmpty() ? "1" : r.s("type"),
                r.s("area_id"))));
    }

    private static Row lfCate(Row c) {
        return c.pick("id", "parentid", "name", "thumb", "description").set("category_level", c.s("parentid").equals("0") ? "1" : "2")
                .set("createtime", "1700000000").set("displayorder", c.s("id")).set("isrecommand", "1").set("is_del", "0");
    }

    private static Object lfCategories(Req r) {
        List<Row> info = new ArrayList<>();
        for (Row c : Store.where(Store.lfCates, "parentid", "0")) {
            List<Row> next = new ArrayList<>();
            for (Row sub : Store.where(Store.lfCates, "parentid", c.s("id"))) {
                next.add(lfCate(sub));
            }
            info.add(lfCate(c).set("next", next));
        }
        return Row.of("status", 1, "result", Row.of("info", info));
    }

    private static Object lfDiscount(Req r) {
        String id = r.s("cate_id");
        List<Row> cates = new ArrayList<>();
        for (Row c : Store.lfCates) {
            if (!c.s("parentid").equals("0") && (id.isEmpty() || c.s("id").equals(id) || c.s("parentid").equals(id))) {
                cates.add(c);
            }
        }
        return Row.of("status", 1, "result", Row.of("list", categories(cates, "2", "")));
    }

    private static Object vote(Req r) {
        Row u = Store.user(r);
        Row b = Store.byId(Store.beauty, r.s("id"));
        if (u == null) {
            return sFail("请先登录");
        }
        if (b == null) {
            return sFail("参评村庄不存在");
        }
        b.put("votes", String.valueOf(b.i("votes") + 1));
        return sOk("投票成功");
    }

    // ---- cart ----

    private static List<Row> cart(Row u, String type) {
        List<Row> l = new ArrayList<>();
        for (Row c : Store.carts) {
            if (c.s("uid").equals(u.s("id")) && c.s("type").equals(type)) {
                l.add(c);
            }
        }
        return l;
    }

    private static Object addCart(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return sFail("请先登录");
        }
        Row g = Store.byId(Store.goods, r.s("goodsid"));
        if (g == null) {
            return sFail("商品不存在");
        }
        int delta = r.s("total").isEmpty() ? 1 : (int) Math.round(r.d("total"));
        String option = r.s("optionid").isEmpty() ? "0" : r.s("optionid");
        Row row = null;
        for (Row c : cart(u, type(r))) {
            if (c.s("goodsid").equals(g.s("id")) && c.s("optionid").equals(option)) {
                row = c;
            }
        }
        if (row == null) {
            if (delta <= 0) {
                return sFail("购物车中没有该商品");
            }
            row = Row.of("uid", u.s("id"), "type", type(r), "goodsid", g.s("id"), "optionid", option,
                    "shopid", r.s("shopid").isEmpty() ? g.s("shopid") : r.s("shopid"),
                    "marketprice", r.s("marketprice").isEmpty() ? g.s("marketprice") : r.s("marketprice"),
                    "selected", "0", "title", g.s("title"), "thumb", g.s("thumb"), "total", "0");
            Store.carts.add(row);
        }
        int total = row.i("total") + delta;
        if (total <= 0) {
            Store.carts.remove(row);
        } else {
            row.put("total", String.valueOf(total));
        }
        return sOk(delta > 0 ? "加入购物车成功" : "修改成功");
    }

    private static Object countCart(Req r) {
        Row u = Store.user(r);
        int num = 0;
        double price = 0;
        if (u != null) {
            for (Row c : cart(u, type(r))) {
                num += c.i("total");
                price += c.i("total") * c.d("marketprice");
            }
        }
        return Row.of("status", u == null ? 0 : 1, "result", Row.of("list", Row.of("num", num, "price", Store.round2(price))));
    }

    private static Object showCart(Req r) {
        Row u = Store.user(r);
        List<Row> l = new ArrayList<>();
        if (u != null) {
            for (Row c : cart(u, type(r))) {
                l.add(c.pick("selected", "marketprice", "shopid", "goodsid", "optionid", "total", "title", "thumb"));
            }
        }
        return Row.of("status", u == null ? 0 : 1, "result", Row.of("list", l));
    }

    private static Object changeStatus(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return sFail("请先登录");
        }
        String selected = r.s("selected");
        boolean found = false;
        for (Row c : cart(u, type(r))) {
            if (c.s("goodsid").equals(r.s("goodsid"))) {
                found = true;
                if (selected.equals("2")) {
                    Store.carts.remove(c);
                } else {
                    c.put("selected", selected.equals("1") ? "1" : "0");
                }
            }
        }
        if (!found) {
            return sFail("购物车中没有该商品");
        }
        return sOk(selected.equals("2") ? "删除成功" : "修改成功");
    }

    // ---- mall orders ----

    private static Row userMallOrder(Row u, String key, String value) {
        for (Row o : Store.mallOrders) {
            if (o.s("uid").equals(u.s("id")) && o.s(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static Object addOrder(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return sFail("请先登录");
        }
        Row address = Store.byId(Store.where(Store.addresses, "uid", u.s("id")), r.s("addressid"));
        if (address == null) {
            return sFail("请选择收货地址");
        }
        List<Row> chosen = new ArrayList<>();
        for (Row c : cart(u, type(r))) {
            if (c.s("selected").equals("0")) {
                chosen.add(c);
            }
        }
        if (chosen.isEmpty()) {
            return sFail("请选择商品");
        }
        String id = Store.newId();
        List<Row> lines = new ArrayList<>();
        Set<String> names = new LinkedHashSet<>();
        double total = 0;
        int count = 0;
        for (Row c : chosen) {
            lines.add(c.pick("goodsid", "thumb", "optionid", "title", "total").set("price", c.s("marketprice")).set("orderid", id));
            total += c.i("total") * c.d("marketprice");
            count += c.i("total");
            names.add(Store.shop(c.s("shopid")).s("name"));
            Store.carts.remove(c);
        }
        Row o = Row.of("id", id, "ordersn", "SN" + Store.orderNum(), "uid", u.s("id"), "type", type(r), "shopid", chosen.get(0).s("shopid"),
                "name", String.join("、", names), "totalprice", Store.money(total), "dispatchprice", "0.00",
                "totalgoods", String.valueOf(count), "status", "0", "createtime", Store.now(), "paytype", "0", "paytime", Store.now(),
                "addressid", address.s("id"), "address_text", address.s("address"), "remark", r.s("remark"), "goods", lines);
        Store.mallOrders.add(o);
        return Row.of("status", 1, "result", Row.of("ordersn", o.s("ordersn"), "price", Store.round2(total), "message", "下单成功"));
    }

    private static Object pay(Req r, String payType) {
        Row u = Store.user(r);
        if (u == null) {
            return sFail("请先登录");
        }
        Row o = userMallOrder(u, "ordersn", r.s("ordersn"));
        if (o == null || !o.s("status").equals("0")) {
            return sFail("订单不存在或已支付");
        }
        o.put("paytype", payType);
        Object list = payType.equals("2") ? OrderApi.wxParams(o.s("ordersn"))
                : OrderApi.alipayString(o.s("ordersn"), o.d("totalprice"), o.s("name"));
        return Row.of("status", 1, "result", Row.of("list", list));
    }

    private static Row mallRow(Row o) {
        return o.pick("id", "ordersn", "totalprice", "status", "createtime", "paytype", "paytime", "name", "totalgoods",
                "dispatchprice").set("goods", o.list("goods"));
    }

    private static Object userOrders(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return Row.of("status", 0, "result", Row.of("message", "请先登录", "list", Row.of("total", "0", "rows", new ArrayList<Object>())));
        }
        String status = r.s("status").isEmpty() ? "5" : r.s("status");
        List<Row> rows = new ArrayList<>();
        for (Row o : Store.newestFirst(Store.where(Store.mallOrders, "uid", u.s("id")), "createtime")) {
            if (o.s("type").equals(type(r)) && (status.equals("5") || o.s("status").equals(status))) {
                rows.add(mallRow(o));
            }
        }
        return Row.of("status", 1, "result", Row.of("list", Row.of("total", String.valueOf(rows.size()),
                "rows", Store.page(rows, r.i("page")))));
    }

    private static Object deleteOrder(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return sFail("请先登录");
        }
        for (Iterator<Row> it = Store.mallOrders.iterator(); it.hasNext(); ) {
            Row o = it.next();
            if (o.s("uid").equals(u.s("id")) && o.s("id").equals(r.s("id"))) {
                it.remove();
                return sOk("删除成功");
            }
        }
        return sFail("订单不存在");
    }

    private static Object confirmReceipt(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return sFail("请先登录");
        }
        Row o = userMallOrder(u, "id", r.s("id"));
        if (o == null || !o.s("status").equals("2")) {
            return sFail("该订单不能确认收货");
        }
        o.put("status", "3");
        return sOk("确认收货成功");
    }

    private static Object orderDetail(Req r) {
        Row o = Store.byId(Store.mallOrders, r.s("id"));
        if (o == null) {
            return sFail("订单不存在");
        }
        Row a = Store.byId(Store.addresses, o.s("addressid"));
        String text = o.s("address_text").isEmpty() && a != null ? a.s("address") : o.s("address_text");
        return Row.of("status", 1, "result", Row.of("list", mallRow(o).set("shopid", o.s("shopid")).set("addressid", o.s("addressid"))
                .set("address", Row.of("id", o.s("addressid"), "address", text))));
    }

    private static Object refund(Req r) {
        OrderApi.decodeParam(r);
        Row u = Store.user(r);
        if (u == null) {
            return sFail("请先登录");
        }
        Row o = userMallOrder(u, "ordersn", r.s("ordernum"));
        if (o == null || !o.s("status").equals("1")) {
            return sFail("该订单不能退款");
        }
        o.put("status", "6"); // refunded: no label and no action in the lists
        Store.addWallet(u, o.s("name"), "退款成功", o.d("totalprice"), "1", o.s("paytype").equals("2") ? "wx" : "alipay", o.s("ordersn"));
        return sOk("退款申请已提交");
    }

    private static Object comment(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return sFail("请先登录");
        }
        Row o = userMallOrder(u, "id", r.s("orderid"));
        if (o == null || !o.s("status").equals("3")) {
            return sFail("该订单不能评价");
        }
        List<Row> items = new ArrayList<>();
        if (r.json != null && r.json.has("list") && r.json.get("list").isJsonArray()) {
            for (JsonElement e : r.json.getAsJsonArray("list")) {
                JsonObject it = e.getAsJsonObject();
                List<String> imgs = new ArrayList<>();
                if (it.has("qiniu_pic_list") && it.get("qiniu_pic_list").isJsonArray()) {
                    for (JsonElement p : it.getAsJsonArray("qiniu_pic_list")) {
                        if (p.isJsonPrimitive()) {
                            imgs.add(p.getAsString().replaceFirst("^/", ""));
                        }
                    }
                }
                items.add(Row.of("goodsid", str(it, "id"), "content", str(it, "content"), "imgs", String.join(",", imgs),
                        "star", r.s("goodsStar").isEmpty() ? "5" : r.s("goodsStar")));
            }
        } else {
            StringBuilder imgs = new StringBuilder();
            int n = 0;
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                String path = "upload/comment_" + o.s("id") + "_" + (n++) + ".jpg";
                Store.uploads.put(path, f.getValue());
                imgs.append(imgs.length() == 0 ? "" : ",").append(path);
            }
            items.add(Row.of("goodsid", r.s("goodsid"), "content", r.s("content"), "imgs", imgs.toString(),
                    "star", r.s("num").isEmpty() ? "5" : r.s("num")));
        }
        for (Row c : items) {
            Store.comments.add(c.set("id", Store.newId()).set("uid", u.s("id")).set("orderid", o.s("id")).set("create_time", Store.now()));
        }
        o.put("status", "4");
        return sOk("评价成功");
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

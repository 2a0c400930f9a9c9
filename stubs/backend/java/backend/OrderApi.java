// Working replacement for the app's server (stubs/backend): cash, room and set-meal orders: creation, the
// pay SDKs' parameters, lists, details, deletion and refunds. Pay/notify is the payment provider's notification
// (out_trade_no): it marks an order paid, since the pay SDK stand-ins never report to the server.
package backend;

import backend.Backend.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import static backend.AccountApi.fail;
import static backend.AccountApi.ok;
import static backend.Backend.route;

final class OrderApi {

    private OrderApi() {
    }

    static void register() {
        route("Order/get_ordernum", OrderApi::newOrder);
        route("Homestay/get_ordernum", OrderApi::newRoomOrder);
        route("Order/get_wx_pay", r -> pay(r, "wx"));
        route("Order/get_alipay", r -> pay(r, "alipay"));
        route("Pay/notify", OrderApi::notifyPaid);
        route("User/get_user_order", OrderApi::list);
        route("User/del_order", OrderApi::delete);
        route("order/alipay_refund", OrderApi::refund);
        route("order/WeChat_refund", OrderApi::refund);
        route("Order/get_order_detail", OrderApi::detail);
    }

    static Row sOk(String message) {
        return Row.of("status", 1, "result", Row.of("message", message));
    }

    static Row sFail(String message) {
        return Row.of("status", 0, "result", Row.of("message", message));
    }

    private static Object newOrder(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        String type = r.s("type");
        double money = Store.round2(r.d("money"));
        Row o = Row.of("id", Store.newId(), "ordernum", Store.orderNum(), "uid", u.s("id"), "type", type, "num",
                r.s("num").isEmpty() ? "1" : String.valueOf(r.i("num")), "money", Store.money(money),
                "date_time", r.s("date_time"), "end_time", "", "phone", r.s("phone"), "over_state", "0", "pay_state", "0",
                "bank_type", "", "pay_str", "", "create_time", Store.now(), "shop_sleep_id", "0", "taocan_id", "0", "le_bi", "0");
        if (type.equals("cash")) {
            Row s = Store.byId(Store.shops, r.s("item_id"));
            double leBi = Store.round2(r.d("le_bi"));
            if (s == null) {
                return fail("未找到该商家");
            }
            if (leBi < 0 || money < 0 || leBi > u.d("le_bi")) {
                return fail("乐币余额不足");
            }
            if (money + leBi <= 0) {
                return fail("支付金额不能为0");
            }
            o.set("shop_id", s.s("id")).set("le_bi", Store.money(leBi)).set("order_money", Store.money(money + leBi))
                    .set("old_price", r.s("old_price")).set("water_money", r.s("water_money"));
            Store.orders.add(o);
            if (leBi > 0) {
                u.put("le_bi", lebi(u.d("le_bi") - leBi));
                Store.addWallet(u, s.s("name"), "乐币支付", leBi, "0", "lebi", o.s("ordernum"));
            }
            if (money == 0) {
                o.set("over_state", "3").set("pay_state", "1").set("bank_type", "lebi");
                return Row.of("result", "2", "message", "乐币支付成功", "list", Row.of("pay_money", 0.0, "ordernum", o.s("ordernum")));
            }
        } else if (type.equals("taocan")) {
            Row t = Store.byId(Store.taocans, r.s("item_id"));
            if (t == null) {
                return fail("套餐不存在");
            }
            o.set("shop_id", t.s("shop_id")).set("taocan_id", t.s("id")).set("order_money", Store.money(money));
            Store.orders.add(o);
        } else {
            return fail("订单类型错误");
        }
        return Row.of("result", "1", "message", "下单成功", "list", Row.of("pay_money", money, "ordernum", o.s("ordernum")));
    }

    private static String lebi(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : Store.money(v);
    }

    private static Object newRoomOrder(Req r) {
        Row u = Store.user(r);
        Row fail = Row.of("status", 0, "result", Row.of("message", "", "list", Row.of("pay_money", 0.0, "ordernum", "")));
        if (u == null) {
            ((Row) fail.get("result")).put("message", "请先登录");
            return fail;
        }
        Row room = Store.byId(Store.rooms, r.s("item_id"));
        int num = Math.max(1, r.i("num"));
        if (room == null || num > room.i("num") || r.s("date_time").isEmpty()) {
            ((Row) fail.get("result")).put("message", room == null ? "房间不存在" : num > room.i("num") ? "房间数量不足" : "请选择入住日期");
            return fail;
        }
        double money = Store.round2(r.d("money"));
        Row o = Row.of("id", Store.newId(), "ordernum", Store.orderNum(), "uid", u.s("id"), "type", "sleep", "num", String.valueOf(num),
                "money", Store.money(money), "order_money", Store.money(money), "date_time", r.s("date_time"), "end_time", r.s("end_time"),
                "days", r.s("days"), "name", r.s("name"), "phone", r.s("phone"), "over_state", "0", "pay_state", "0", "bank_type", "",
                "pay_str", "", "create_time", Store.now(), "shop_id", room.s("shop_id"), "shop_sleep_id", room.s("id"), "taocan_id", "0",
                "le_bi", "0");
        Store.orders.add(o);
        return Row.of("status", 1, "result", Row.of("message", "下单成功", "list", Row.of("pay_money", money, "ordernum", o.s("ordernum"))));
    }

    private static Row userOrder(Row u, String orderNum) {
        for (Row o : Store.orders) {
            if (o.s("uid").equals(u.s("id")) && o.s("ordernum").equals(orderNum)) {
                return o;
            }
        }
        return null;
    }

    private static Object pay(Req r, String bank) {
        Row u = Store.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        Row o = userOrder(u, r.s("ordernum"));
        if (o == null || !o.s("over_state").equals("0")) {
            return fail("订单不存在或已支付");
        }
        o.put("bank_type", bank);
        if (bank.equals("wx")) {
            return Row.of("result", "1", "list", wxParams(o.s("ordernum")));
        }
        return Row.of("result", "1", "str", alipayString(o.s("ordernum"), o.d("money"), Store.shop(o.s("shop_id")).s("name")));
    }

    /** The parameters the WeChat pay SDK takes (placeholder merchant; the pay stand-in only needs each one filled). */
    static Row wxParams(String orderNum) {
        return Row.of("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + orderNum, "package", "Sign=WXPay",
                "noncestr", Store.digits(16), "timestamp", Store.now(), "sign", "backend");
    }

    /** An Alipay app order string (placeholder app id, unsigned: the pay stand-in reads none of it). */
    static String alipayString(String orderNum, double amount, String subject) {
        return "app_id=2016000000000000&method=alipay.trade.app.pay&biz_content=" + Backend.GSON.toJson(Row.of("out_trade_no", orderNum,
                "total_amount", Store.money(amount), "subject", subject, "product_code", "QUICK_MSECURITY_PAY"));
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static Object notifyPaid(Req r) {
        String no = r.s("out_trade_no");
        no = no.isEmpty() ? r.s("ordernum") : no;
        no = no.isEmpty() ? r.s("ordersn") : no;
        for (Row o : Store.orders) {
            if (o.s("ordernum").equals(no) && o.s("over_state").equals("0")) {
                String bank = o.s("bank_type").isEmpty() ? (r.s("bank").isEmpty() ? "alipay" : r.s("bank")) : o.s("bank_type");
                o.set("over_state", "1").set("pay_state", "1").set("bank_type", bank);
                Row u = Store.byId(Store.users, o.s("uid"));
                Store.addWallet(u, Store.shop(o.s("shop_id")).s("name"), "支付成功", o.d("money"), "0", bank, no);
                return ok("success");
            }
        }
        for (Row o : Store.mallOrders) {
            if (o.s("ordersn").equals(no) && o.s("status").equals("0")) {
                String type = o.s("paytype").equals("0") ? (r.s("bank").equals("wx") ? "2" : "1") : o.s("paytype");
                o.set("status", "1").set("paytype", type).set("paytime", Store.now());
                Row u = Store.byId(Store.users, o.s("uid"));
                Store.addWallet(u, o.s("name"), "支付成功", o.d("totalprice"), "0", type.equals("2") ? "wx" : "alipay", no);
                return ok("success");
            }
        }
        return fail("订单不存在或已支付");
    }

    /** An order as the list and the detail screen read it. */
    private static Row orderRow(Row o) {
        Row s = Store.shop(o.s("shop_id"));
        Row room = Store.byId(Store.rooms, o.s("shop_sleep_id"));
        Row meal = Store.byId(Store.taocans, o.s("taocan_id"));
        room = room == null ? new Row() : room;
        meal = meal == null ? new Row() : meal;
        return o.pick("id", "shop_id", "shop_sleep_id", "create_time", "over_state", "num", "money", "taocan_id", "date_time",
                "end_time", "pay_state", "le_bi", "order_money", "ordernum", "bank_type", "pay_str", "phone", "type")
                .set("shop", s.pick("id", "item_img", "name", "province", "city", "district", "jiedao", "address"))
                .set("item", Row.of("item_img", s.s("item_img"), "name", s.s("name"), "tese", ""))
                .set("shop_sleep", room.pick("id", "img", "name"))
                .set("taocan", meal.pick("id", "img", "name", "zaiyao"));
    }

    private static Object list(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return fail("请先登录").set("list", new ArrayList<Object>());
        }
        String state = r.s("over_state").isEmpty() ? "6" : r.s("over_state");
        List<Row> l = new ArrayList<>();
        for (Row o : Store.newestFirst(Store.where(Store.orders, "uid", u.s("id")), "create_time")) {
            if (state.equals("6") || o.s("over_state").equals(state)) {
                l.add(orderRow(o));
            }
        }
        return Row.of("result", "1", "list", Store.page(l, r.i("path")));
    }

    private static Object delete(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return sFail("请先登录");
        }
        for (Iterator<Row> it = Store.orders.iterator(); it.hasNext(); ) {
            Row o = it.next();
            if (o.s("uid").equals(u.s("id")) && o.s("id").equals(r.s("id"))) {
                it.remove();
                return sOk("删除成功");
            }
        }
        return sFail("订单不存在");
    }

    /** Decodes the refund calls' `param` (Base64 of {"access_token","ordernum"}) into the request's parameters. */
    static void decodeParam(Req r) {
        try {
            String text = new String(Base64.getMimeDecoder().decode(r.s("param")), StandardCharsets.UTF_8);
            Row p = (Row) Store.convert(new com.google.gson.JsonParser().parse(text));
            r.p.put("access_token", p.s("access_token"));
            r.p.put("ordernum", p.s("ordernum"));
        } catch (RuntimeException e) {
            r.p.put("access_token", "");
        }
    }

    private static Object refund(Req r) {
        decodeParam(r);
        Row u = Store.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        Row o = userOrder(u, r.s("ordernum"));
        if (o == null || !o.s("over_state").equals("1")) {
            return fail("该订单不能退款");
        }
        o.put("over_state", "4");
        Store.addWallet(u, Store.shop(o.s("shop_id")).s("name"), "退款成功", o.d("money"), "1", o.s("bank_type"), o.s("ordernum"));
        return ok("退款成功");
    }

    private static Object detail(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        Row o = userOrder(u, r.s("ordernum"));
        if (o == null) {
            return fail("订单不存在");
        }
        return Row.of("result", "1", "list", orderRow(o));
    }
}

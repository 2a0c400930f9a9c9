// Working replacement for the app's server (stubs/backend): the wallet: balance, Le-coins, transactions, the saved
// bank card and withdrawals.
package backend;

import backend.Backend.Req;

import java.util.ArrayList;
import java.util.List;

import static backend.AccountApi.fail;
import static backend.AccountApi.ok;
import static backend.Backend.route;

final class WalletApi {

    private WalletApi() {
    }

    static void register() {
        route("User/get_user_wallet_info", WalletApi::info);
        route("User/get_tixian_bank", WalletApi::bank);
        route("User/user_tixian", WalletApi::withdraw);
    }

    private static Object info(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return fail("请先登录").set("user", Row.of("le_bi", "0", "money", "0")).set("list", new ArrayList<Object>());
        }
        List<Row> rows = Store.newestFirst(Store.where(Store.wallet, "uid", u.s("id")), "create_time");
        return Row.of("result", "1", "user", u.pick("le_bi", "money"), "list", Store.page(rows, r.i("path")));
    }

    private static Object bank(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return fail("请先登录").set("list", Row.of("bank_name", "", "bank_num", "", "bank_people", "", "bank_phone", ""));
        }
        return Row.of("result", "1", "list", u.pick("bank_name", "bank_num", "bank_people", "bank_phone"));
    }

    private static Object withdraw(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        double money = Store.round2(r.d("money"));
        if (r.s("bank_num").isEmpty() || r.s("bank_people").isEmpty() || r.s("bank_phone").isEmpty()) {
            return fail("请填写完整的银行卡信息");
        }
        if (money <= 0 || money > u.d("money")) {
            return fail("提现金额不正确");
        }
        for (String k : new String[]{"bank_name", "bank_num", "bank_people", "bank_phone"}) {
            u.put(k, r.s(k));
        }
        u.put("money", Store.money(u.d("money") - money));
        String no = "TX" + Store.orderNum();
        Row w = Store.addWallet(u, "申请提现", "审核中", money, "0", "", no);
        w.put("type", "tx");
        w.put("trade_pay_num", "");
        w.put("tixian_detail", Row.of("id", Store.newId(), "uid", u.s("id"), "money", Store.money(money), "bank_num", r.s("bank_num"),
                "trade_num", no, "bank_people", r.s("bank_people"), "bank_phone", r.s("bank_phone"), "over_state", "0",
                "bank_name", r.s("bank_name"), "beizhu", r.s("beizhu"), "create_time", w.s("create_time"), "ordernum", no));
        return ok("提现申请已提交");
    }
}

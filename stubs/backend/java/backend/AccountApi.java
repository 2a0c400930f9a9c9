// Working replacement for the app's server (stubs/backend): accounts: SMS and image codes, register, login,
// password reset, profile, messages, addresses.
package backend;

import backend.Backend.Req;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static backend.Backend.route;

final class AccountApi {

    private AccountApi() {
    }

    static Row ok(String message) {
        return Row.of("result", "1", "message", message);
    }

    static Row fail(String message) {
        return Row.of("result", "0", "message", message);
    }

    static void register() {
        route("Login/check_code", r -> sendSms(r, false));
        route("Login/check_code_password", r -> sendSms(r, true));
        route("Login/register", AccountApi::registerUser);
        route("Login/login", AccountApi::login);
        route("Login/find_password", AccountApi::findPassword);
        route("Login/get_img_code", AccountApi::imageCode);
        route("User/get_user_info", AccountApi::userInfo);
        route("User/mod_user_info", AccountApi::modInfo);
        route("User/mod_user_headimg", AccountApi::modHead);
        route("User/get_user_message", AccountApi::messages);
        route("User/get_user_address_list", AccountApi::addressList);
        route("User/add_address", r -> saveAddress(r, false));
        route("User/edit_address", r -> saveAddress(r, true));
        route("User/del_address", AccountApi::deleteAddress);
    }

    static Row byPhone(String phone) {
        for (Row u : Store.users) {
            if (u.s("phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private static Object sendSms(Req r, boolean forReset) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        if (forReset && byPhone(phone) == null) {
            return fail("该手机号未注册");
        }
        if (!forReset && byPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        String code = Store.digits(6);
        Store.sms.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return ok("验证码已发送");
    }

    private static boolean codeMatches(String phone, String code) {
        String sent = Store.sms.get(phone);
        if (sent != null && sent.equals(code)) {
            Store.sms.remove(phone);
            return true;
        }
        return false;
    }

    private static Object registerUser(Req r) {
        String phone = r.s("phone"), password = r.s("password");
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        if (byPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        if (password.length() < 6) {
            return fail("密码不能少于6位");
        }
        if (!codeMatches(phone, r.s("code"))) {
            return fail("验证码错误");
        }
        Row u = Row.of("id", Store.newId(), "phone", phone, "password", password, "nickname", "", "head_img", "head/default.png",
                "money", "0.00", "le_bi", "0", "bank_name", "", "bank_num", "", "bank_people", "", "bank_phone", "");
        Store.users.add(u);
        return ok("注册成功").set("access_token", Store.issueToken(u));
    }

    private static Object login(Req r) {
        String codeId = r.s("codeId");
        if (!codeId.isEmpty()) {
            String code = Store.imgCodes.remove(codeId);
            if (code == null || !code.equalsIgnoreCase(r.s("imageCode"))) {
                return fail("图片验证码错误");
            }
        }
        Row u = byPhone(r.s("phone"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (!u.s("password").equals(r.s("password"))) {
            return fail("密码错误");
        }
        return ok("登录成功").set("access_token", Store.issueToken(u));
    }

    private static Object findPassword(Req r) {
        Row u = byPhone(r.s("phone"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (r.s("new_password").length() < 6) {
            return fail("密码不能少于6位");
        }
        if (!codeMatches(r.s("phone"), r.s("code"))) {
            return fail("验证码错误");
        }
        u.put("password", r.s("new_password"));
        return ok("密码修改成功");
    }

    private static Object imageCode(Req r) {
        String id = r.s("id").isEmpty() ? Store.newId() : r.s("id").replaceAll("[^0-9A-Za-z]", "");
        String code = Store.digits(4);
        Store.imgCodes.put(id, code);
        System.out.println("Image code " + id + ": " + code);
        return Row.of("result", "1", "img_url", "code/" + id + ".png", "code", id);
    }

    private static Object userInfo(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return fail("请先登录").set("user", Row.of("head_img", "", "nickname", "", "phone", ""));
        }
        return Row.of("result", "1", "user", u.pick("head_img", "nickname", "phone"));
    }

    private static Object modInfo(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        if (r.s("nickname").isEmpty()) {
            return fail("昵称不能为空");
        }
        u.put("nickname", r.s("nickname"));
        return ok("修改成功");
    }

    private static Object modHead(Req r) {
        Row u = Store.user(r);
        byte[] file = r.files.get("file");
        if (u == null) {
            return fail("请先登录");
        }
        if (file == null || file.length == 0) {
            return fail("请选择头像");
        }
        String path = "upload/head_" + u.s("id") + "_" + Store.newId() + ".jpg";
        Store.uploads.put(path, file);
        u.put("head_img", path);
        return ok("修改成功").set("head_img", path);
    }

    private static Object messages(Req r) {
        if (Store.user(r) == null) {
            return fail("请先登录").set("list", new ArrayList<Object>());
        }
        return Row.of("result", "1", "list", Store.page(Store.newestFirst(Store.messages, "create_time"), r.i("path")));
    }

    private static List<Row> addressesOf(Row u) {
        return Store.where(Store.addresses, "uid", u.s("id"));
    }

    private static Object addressList(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return fail("请先登录").set("list", new ArrayList<Object>());
        }
        return Row.of("result", "1", "list", addressesOf(u));
    }

    private static Object saveAddress(Req r, boolean edit) {
        Row u = Store.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        Row a;
        if (edit) {
            a = Store.byId(addressesOf(u), r.s("id"));
            if (a == null) {
                return fail("地址不存在");
            }
        } else {
            a = Row.of("id", Store.newId(), "uid", u.s("id"), "state", "1", "used", addressesOf(u).isEmpty() ? "1" : "0");
        }
        for (String k : new String[]{"name", "receive_phone", "province", "city", "district", "detail"}) {
            if (!r.s(k).isEmpty() || !edit) {
                a.put(k, r.s(k));
            }
        }
        if (a.s("name").isEmpty() || a.s("receive_phone").isEmpty() || a.s("detail").isEmpty()) {
            return fail("请填写完整的收货信息");
        }
        a.put("address", a.s("province") + a.s("city") + a.s("district") + a.s("detail"));
        if (!edit) {
            Store.addresses.add(a);
        }
        return ok(edit ? "修改成功" : "添加成功");
    }

    private static Object deleteAddress(Req r) {
        Row u = Store.user(r);
        if (u == null) {
            return fail("请先登录");
        }
        for (Iterator<Row> it = Store.addresses.iterator(); it.hasNext(); ) {
            Row a = it.next();
            if (a.s("uid").equals(u.s("id")) && a.s("id").equals(r.s("id"))) {
                it.remove();
                List<Row> rest = addressesOf(u);
                if (a.s("used").equals("1") && !rest.isEmpty()) {
                    rest.get(0).put("used", "1");
                }
                return ok("删除成功");
            }
        }
        return fail("地址不存在");
    }
}

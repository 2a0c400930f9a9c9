// Working replacement for the app's server (stubs/backend): the web pages the app opens in WebViews: shop intro,
// homestay pages, share page, static pages.
package backend;

import backend.Backend.Req;

final class Web {

    private Web() {
    }

    static String page(Req r, String path) {
        Row shop = Store.shop(r.s("id"));
        if (path.endsWith("productinfo/index.html")) {
            return html(shop.s("name"), "<img src=\"" + Store.imgUrl + shop.s("item_img") + "\" width=\"100%\">"
                    + "<p>地址：" + shop.s("address") + "</p><p>电话：" + shop.s("phone") + "</p>" + shop.s("content")
                    + "<p><button onclick=\"ANDROID.goToDestination('" + shop.s("lat") + "','" + shop.s("lng") + "','"
                    + shop.s("name") + "')\">导航到店</button></p>");
        }
        if (path.endsWith("minsumain.html")) {
            StringBuilder b = new StringBuilder(shop.s("content"));
            for (Row room : Store.where(Store.rooms, "shop_id", shop.s("id"))) {
                b.append("<p>").append(room.s("name")).append(" ￥").append(room.s("price")).append("</p>");
            }
            b.append("<p><button onclick=\"HOMESTAY.openContainerInfo()\">民宿详情</button> ")
                    .append("<button onclick=\"HOMESTAY.openContianerIcon()\">服务设施</button></p>");
            return html(shop.s("name").isEmpty() ? "民宿介绍" : shop.s("name"), b.toString());
        }
        if (path.endsWith("minsuinfo.html")) {
            return html("民宿详情", "<p>入住时间 14:00 以后，退房时间 12:00 以前。</p><p>入住请携带有效身份证件。</p>");
        }
        if (path.endsWith("minsuservice.html")) {
            Row room = Store.byId(Store.rooms, r.s("item_id"));
            if (room == null) {
                return html("服务设施", "<p>免费WiFi、热水、空调、停车位。</p>");
            }
            return html(room.s("name") + " 服务设施", "<p>房间设施：" + room.s("serve") + "</p><p>服务：" + room.s("service")
                    + "</p><p>" + room.s("service_time") + "</p><p>" + room.s("tishi") + "</p>");
        }
        if (path.endsWith("wechatshare/index.html")) {
            return html(shop.s("name").isEmpty() ? "乡村旅游" : shop.s("name"), "<img src=\"" + Store.imgUrl + shop.s("item_img")
                    + "\" width=\"100%\"><p>" + shop.s("address") + "</p><p>下载App，发现身边的好去处。</p>");
        }
        if (path.endsWith("loginagreement.html")) {
            return html("注册协议", "<p>1. 用户应提供真实的注册信息。</p><p>2. 用户应妥善保管账号和密码。</p><p>3. 平台依法保护用户个人信息。</p>");
        }
        if (path.endsWith("refundhelp.html")) {
            return html("退款帮助", "<p>待接单的订单可申请退款，款项原路退回，一般1-3个工作日到账。</p>");
        }
        if (path.endsWith("legoldexplain.html")) {
            return html("资产说明", "<p>余额可申请提现到银行卡；乐币可在向商家付款时抵扣现金，1乐币=1元。</p>");
        }
        if (path.endsWith("levoucherusehelp.html")) {
            return html("乐券使用说明", "<p>乐券在有效期内向指定商家付款时使用，每笔订单限用一张。</p>");
        }
        if (path.endsWith("download/index.html")) {
            return html("加入我们", "<p>欢迎商家入驻，联系电话 0579-85000000。</p>");
        }
        return html("精彩活动", "<p>春季乡村游，精选民宿与农家乐，欢迎体验。</p>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}

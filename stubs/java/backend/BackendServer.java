/*
 * STAND-IN for the service's own server (the one behind UserService), which cannot be had here.
 * It answers every UserService call at POST /api/<methodName> (form fields) on 127.0.0.1 with the
 * envelope {"status","msg","data"}, keeping users, wallets, bicycles, areas, bookings, orders and
 * payments in memory (World). Payments stay unpaid unless a test calls markPaid. SMS codes are
 * not sent anywhere: the code is put into the "alert" text instead.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.World.Bike;
import static backend.World.Booking;
import static backend.World.Order;
import static backend.World.Payment;
import static backend.World.User;
import static backend.World.m;
import static backend.World.money;
import static backend.World.now;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    static final String PHONE = "400-000-0000";
    static final String[][] ARTICLES = {{"1", "用户协议", "用车须年满16周岁并完成实名认证，骑行中请遵守交通规则，还车请停在停车点内。"},
            {"3", "充值协议", "充值金额用于支付骑行费用，赠送金额不可退还；未使用的充值余额可申请退款。"},
            {"5", "优惠券规则", "每笔订单限用一张优惠券，过期作废，不找零。"},
            {"6", "钱包说明", "余额用于支付骑行费用；赠送金额不可退还。"},
            {"7", "用户指南", "扫码或输入车辆编号开锁，在停车点内还车，关锁后自动结算。"},
            {"9", "公告", "本区域已开通用车服务，新用户赠送2元骑行券。"},
            {"10", "隐私政策", "我们仅为提供用车服务收集手机号、实名信息和位置信息。"},
            {"11", "信用分规则", "初始信用分100分，每完成一次骑行加1分。"}};
    static final String[][] FAULT_TYPES = {{"1", "车锁故障"}, {"2", "刹车故障"}, {"3", "车铃故障"},
            {"4", "轮胎故障"}, {"5", "二维码损坏"}, {"6", "其他"}};
    static final String[][] COMMENT_TAGS = {{"1", "车辆干净"}, {"2", "骑行顺畅"}, {"3", "电量充足"},
            {"4", "刹车不灵"}, {"5", "车座损坏"}, {"6", "停车点难找"}};
    static final String[][] RECHARGE = {{"1", "10", "10", "充10元"}, {"2", "20", "20", "充20元"},
            {"3", "50", "55", "充50元送5元"}, {"4", "100", "115", "充100元送15元"}};
    static final String[][] CARDS = {{"1", "月卡", "30天内免押金骑行", "15", "30"}, {"2", "季卡", "90天内免押金骑行", "40", "90"}};

    static final Set<String> OPEN = Set.of("sendRegisterCode", "register", "login", "getBicycleLocation", "parkingArea",
            "getNearbyParkingArea", "getArticle", "getAdv", "contact", "version", "getBelKey");

    @SuppressWarnings("serial")
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private final HttpServer server;
    private final World w = new World();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private String versionCode;
    private int forced;
    private boolean lockControl = true;

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    public static BackendServer start(int port) {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            BackendServer b = new BackendServer(s);
            s.createContext("/", b::serve);
            s.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        if (args.length > 2) s.seedAround(Double.parseDouble(args[1]), Double.parseDouble(args[2]));
        System.out.println("backend stand-in listening on " + s.base());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- for tests ----

    public synchronized void seedAround(double lat, double lng) {
        w.seedAround(lat, lng);
    }

    /** The last SMS code sent to this number, or null. */
    public synchronized String lastCode(String mobile) {
        return w.lastCodes.get(mobile);
    }

    /** A session for this number (registered if unknown); ready = verified and deposit paid. Returns {user_id, sign}. */
    public synchronized String[] session(String mobile, boolean ready) {
        User u = w.user(mobile) != null ? w.user(mobile) : w.newUser(mobile);
        if (ready) {
            u.verify = 1;
            u.realName = "张三";
            u.identity = "11010519491231002X";
            u.depositState = 1;
            u.deposit = World.DEPOSIT;
        }
        return new String[]{"" + u.id, w.login(u)};
    }

    /** Marks a payment paid as the payment platform's notice would (null = the newest unpaid one). */
    public synchronized boolean markPaid(String pdrSn) {
        Payment last = null;
        for (Payment p : w.payments.values()) if (pdrSn == null ? !p.paid : p.sn.equals(pdrSn)) last = p;
        return w.pay(last);
    }

    /** Offers this version (code = a number) instead of echoing the app's own. */
    public synchronized void setVersion(String code, int forcedUpdate) {
        versionCode = code;
        forced = forcedUpdate;
    }

    /** false: the server's remote lock control fails (unlock/close must then come from Bluetooth). */
    public synchronized void setLockControl(boolean works) {
        lockControl = works;
    }

    public synchronized void addAdvert(String image, String link, String title) {
        w.adverts.add(m("adv_image", image, "adv_link", link, "title", title));
    }

    // ---- HTTP ----

    private String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        int code = 200;
        byte[] out;
        try {
            if (path.startsWith("/api/")) {
                Map<String, String> p = form(ex.getRequestURI().getRawQuery());
                p.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
                String v = ex.getRequestHeaders().getFirst("version");
                Object r = api(path.substring(5), p, v == null ? "" : v);
                if (r == null) code = 404;
                out = gson.toJson(r == null ? m("status", 404, "msg", "no such method") : r).getBytes(UTF_8);
            } else {
                out = file(path);
                type = "application/octet-stream";
                code = out.length == 0 ? 404 : 200;
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = gson.toJson(m("status", -1, "msg", "" + e)).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> p = new HashMap<>();
        if (s == null || s.isEmpty()) return p;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            p.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
        return p;
    }

    private synchronized byte[] file(String path) {
        if (path.equals("/apk/yellowduck.apk")) return "stand-in apk".getBytes(UTF_8);
        int i = path.matches("/img/\\d+\\.jpg") ? Integer.parseInt(path.replaceAll("\\D", "")) : -1;
        return i >= 0 && i < w.images.size() ? w.images.get(i) : new byte[0];
    }

    private synchronized Object api(String name, Map<String, String> p, String version) {
        if (w.operate.isEmpty()) {
            double lat = num(p, "lat"), lng = num(p, "lng");
            if (Double.isNaN(lat) || Double.isNaN(lng) || lat == 0) {
                lat = num(p, "phone_lat");
                lng = num(p, "phone_lng");
            }
            if (!Double.isNaN(lat) && !Double.isNaN(lng) && lat != 0) w.seedAround(lat, lng);
        }
        try {
            return call(name, p, version);
        } catch (Fail f) {
            return m("status", f.status, "msg", f.getMessage(), "data", null);
        }
    }

    // ---- helpers ----

    private static String s(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null || v.equals("null") ? "" : v.trim();
    }

    private static double num(Map<String, String> p, String k) {
        try {
            return Double.parseDouble(s(p, k));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return m("status", 0, "msg", msg, "data", data);
    }

    private static Map<String, Object> ok(Object data) {
        return ok("success", data);
    }

    private User auth(Map<String, String> p, boolean required) {
        String sign = s(p, "sign");
        if (!sign.isEmpty()) {
            Integer id = w.sessions.get(sign);
            if (id == null || !("" + id).equals(s(p, "user_id")) || !w.users.containsKey(id))
                throw new Fail(99, "登录已失效，请重新登录");
            return w.users.get(id);
        }
        if (required) throw fail("请先登录");
        return null;
    }

    private void code(Map<String, String> p, String mobile) {
        String c = w.codes.get(mobile);
        Long t = w.codeTimes.get(mobile);
        if (c == null || !c.equals(s(p, "code")) || now() - t > 600) throw fail("验证码错误或已过期");
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> p) {
        double n = num(p, "page");
        int pg = Double.isNaN(n) || n < 1 ? 1 : (int) n, from = (pg - 1) * 10;
        return m("items", from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10))),
                "page", pg, "total", all.size());
    }

    private String img(String s) {
        if (s.isEmpty() || s.startsWith("http")) return s;
        byte[] b = Base64.getMimeDecoder().decode(s.substring(s.indexOf("base64,") < 0 ? 0 : s.indexOf("base64,") + 7));
        if (b.length == 0) return "";
        w.images.add(b);
        return base() + "img/" + (w.images.size() - 1) + ".jpg";
    }

    private static List<Map<String, Object>> table(String[][] rows, String... keys) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String[] r : rows) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 0; i < keys.length; i++) row.put(keys[i], r[i]);
            l.add(row);
        }
        return l;
    }

    private static String[] row(String[][] rows, String id) {
        for (String[] r : rows) if (r[0].equals(id)) return r;
        return null;
    }

    private static String statement(Payment p) {
        return "app_id=2021000000000000&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + p.sn
                + "\",\"total_amount\":\"" + money(p.amount) + "\"}&sign=stand-in";
    }

    // ---- beans ----

    private Map<String, Object> regiest(User u, String sign) {
        return m("user_id", "" + u.id, "sign", sign, "deposit_state", u.depositState, "verify_state", u.verify,
                "need_deposit", w.depositDue(u) ? 1 : 0, "deposit_value", money(World.DEPOSIT));
    }

    private Map<String, Object> userBean(User u) {
        int unread = 0;
        for (Map<String, Object> msg : u.msgs) if ((int) msg.get("is_read") == 0) unread++;
        double avail = w.available(u);
        return m("user_id", "" + u.id, "mobile", u.mobile, "nickname", u.nickname, "avatar", u.avatar,
                "real_name", u.realName, "verify_state", u.verify, "is_verifing", u.verifing, "deposit_state", u.depositState,
                "deposit_free", u.depositFree, "deposit", money(u.deposit), "available_state", !w.depositDue(u) && avail >= 0 ? "1" : "0",
                "available_deposit", money(avail), "credit_point", "" + u.credit,
                "credit_text", u.credit >= 100 ? "信用极好" : u.credit >= 80 ? "信用良好" : "信用一般",
                "is_back_money", u.recharge > 0 ? 1 : 0, "config_phone", PHONE, "new_message", unread);
    }

    private static Map<String, Object> carBean(Bike b) {
        return m("bicycle_sn", b.sn, "lock_sn", b.lock, "lat", b.lat, "lng", b.lng, "electric", "" + b.electric,
                "mileage", String.format("%.1f", b.electric * 0.4), "region_id", b.region, "first_minute", b.firstMinute,
                "first_minute_amount", b.firstAmount, "second_minute_amount", b.secondAmount, "need_deposit", 0, "now_time", now());
    }

    private static Map<String, Object> rideBean(Order o) {
        Map<String, Object> c = carBean(o.bike);
        c.putAll(m("order_sn", o.sn, "order_id", "" + o.id, "order_state", o.state, "start_time", o.start,
                "amount", money(World.fee(o.bike, now() - o.start))));
        return c;
    }

    private static Map<String, Object> lockBean(Order o, Bike b) {
        return m("control_result", 0, "bicycle_status", 0, "order_sn", o == null ? "" : o.sn, "order_id", o == null ? "" : "" + o.id,
                "lock_sn", b.lock, "bicycle_sn", b.sn, "need_deposit", 0, "errorCode", 0, "deposit", "0", "price_difference", 0, "msg", "", "result", 0);
    }

    private static Map<String, Object> returnBean(Order o) {
        return m("order_state", "" + o.state, "order_sn", o.sn, "order_id", "" + o.id, "bicycle_status", 0,
                "order_amount", money(o.amount), "pay_amount", money(o.state == 2 ? o.paid : o.amount - o.paid));
    }

    private Map<String, Object> parkArea(Map<String, String> p) {
        double lat = num(p, "lat"), lng = num(p, "lng");
        int k = 0;
        for (int i = 0; i < w.operate.size(); i++) if (World.inside(w.operate.get(i), lat, lng)) k = i;
        List<Map<String, Object>> items = new ArrayList<>();
        for (World.Area a : w.areas)
            items.add(m("region_id", "" + a.id, "region_name", a.name, "address", a.address, "type", a.type,
                    "latitude", a.lat, "longitude", a.lng, "region_bounds", pts(a.pts)));
        return m("operate_area", w.operate.isEmpty() ? new ArrayList<>() : pts(w.operate.get(k)),
                "warn_area", w.warn.isEmpty() ? new ArrayList<>() : pts(w.warn.get(k)), "items", items);
    }

    private static List<Map<String, Object>> pts(List<double[]> l) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (double[] d : l) r.add(m("latitude", d[0], "longitude", d[1]));
        return r;
    }

    private Map<String, Object> move(double lat, double lng) {
        if (w.areaAt(lat, lng, 1) != null) return m("need_move", "0", "is_illegal_stop", "0", "msg", "", "title", "");
        if (w.areaAt(lat, lng, 2) != null)
            return m("need_move", "1", "is_illegal_stop", "1", "msg", "当前位于禁停区", "title", "禁停区内不能还车，请将车辆骑到停车点");
        if (!w.inOperation(lat, lng))
            return m("need_move", "1", "is_illegal_stop", "1", "msg", "已超出运营区域", "title", "请将车辆骑回运营区域内的停车点");
        return m("need_move", "1", "is_illegal_stop", "0", "msg", "当前不在停车点", "title", "建议停放到附近停车点，确定在此还车吗？");
    }

    /** The rider's own order named by order_sn (or, with none given, the open one). */
    private Order userOrder(User u, Map<String, String> p) {
        Order o = s(p, "order_sn").isEmpty() ? w.openOrder(u.id) : w.order(s(p, "order_sn"));
        if (o == null || o.user != u.id || o.state == -1) throw fail("订单不存在");
        double lat = num(p, "lat"), lng = num(p, "lng");
        if (World.open(o) && !Double.isNaN(lat) && !Double.isNaN(lng) && lat != 0) {
            o.bike.lat = lat;
            o.bike.lng = lng;
        }
        return o;
    }

    private static void sameIdentity(User u, Map<String, String> p) {
        if (u.verify == 1 && (!s(p, "identity").equalsIgnoreCase(u.identity) || !s(p, "real_name").equals(u.realName)))
            throw fail("身份信息与实名认证不一致");
    }

    /** Deposit / balance gate before booking or unlocking: null when the user may ride. */
    private Map<String, Object> gate(User u) {
        if (u.verify == 0) throw fail("请先完成实名认证");
        if (w.depositDue(u))
            return m("need_deposit", 1, "deposit", money(World.DEPOSIT), "price_difference", 0, "msg", "请先缴纳押金");
        if (w.available(u) < 0) throw new Fail(109, "余额不足，请先充值");
        return null;
    }

    private Bike bike(Map<String, String> p, String key) {
        Bike b = w.bike(s(p, key));
        if (b == null) throw fail("车辆不存在");
        return b;
    }

    private Map<String, Object> preAdd(User u, Map<String, String> p) {
        Bike b = bike(p, "bicycle_sn");
        Map<String, Object> g = gate(u);
        if (g != null) {
            Map<String, Object> r = lockBean(null, b);
            r.putAll(g);
            return ok("请先缴纳押金", r);
        }
        Order cur = w.openOrder(u.id);
        if (cur != null) {
            if (cur.bike == b && cur.state == -5) return ok(lockBean(cur, b));
            throw fail("您有未完成的订单");
        }
        w.expire();
        Booking k = w.bookings.get(u.id);
        if (k != null && k.bike != b) throw fail("您已预约了其他车辆，请先取消预约");
        if (k == null && w.busy(b)) throw fail("该车辆已被预约或正在使用");
        if (b.electric < 10) throw fail("车辆电量不足，请换一辆车");
        w.bookings.remove(u.id);
        Order o = new Order();
        o.id = w.next();
        o.sn = World.date(now(), "yyyyMMddHHmmss") + o.id;
        o.user = u.id;
        o.bike = b;
        o.state = -5;
        o.add = o.start = now();
        w.orders.add(o);
        return ok(lockBean(o, b));
    }

    private Map<String, Object> orderItem(Order o) {
        return m("order_id", "" + o.id, "order_sn", o.sn, "bicycle_sn", o.bike.sn, "add_time", "" + o.add,
                "order_state", o.state, "order_amount", money(o.amount), "pay_amount", money(o.state == 2 ? o.paid : o.amount - o.paid));
    }

    // ---- endpoints ----

    private Object call(String n, Map<String, String> p, String version) {
        User u = auth(p, !OPEN.contains(n));
        Bike b;
        Order o;
        Payment pay;
        Map<String, Object> r;
        switch (n) {
            case "sendRegisterCode": {
                String mobile = s(p, "mobile");
                if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
                String code = "" + (1000 + w.rnd.nextInt(9000));
                w.codes.put(mobile, code);
                w.lastCodes.put(mobile, code);
                w.codeTimes.put(mobile, now());
                return ok("发送成功", m("alert", "验证码已发送至" + mobile + "：" + code + "（短信替身）", "type", w.user(mobile) == null ? 1 : 2));
            }
            case "register": {
                String mobile = s(p, "mobile");
                if (w.user(mobile) != null) throw fail("该手机号已注册，请直接登录");
                code(p, mobile);
                w.codes.remove(mobile);
                u = w.newUser(mobile);
                return ok("注册成功", regiest(u, w.login(u)));
            }
            case "login": {
                String mobile = s(p, "mobile");
                u = w.user(mobile);
                if (u == null) throw fail("该手机号尚未注册");
                code(p, mobile);
                w.codes.remove(mobile);
                return ok("登录成功", regiest(u, w.login(u)));
            }
            case "cancel":
                if (!s(p, "mobile").equals(u.mobile)) throw fail("手机号与当前账号不一致");
                code(p, u.mobile);
                sameIdentity(u, p);
                if (w.openOrder(u.id) != null) throw fail("您有未完成的订单，不能注销");
                w.codes.remove(u.mobile);
                w.users.remove(u.id);
                w.bookings.remove(u.id);
                w.sessions.values().remove(u.id); // login keeps one session a user
                return ok("注销成功", m());
            case "logout":
                w.sessions.remove(s(p, "sign"));
                return ok("已退出登录", m());
            case "getUserInfo":
                return ok(userBean(u));
            case "updateAvatar": {
                String url = img(s(p, "avatar"));
                if (url.isEmpty()) throw fail("头像上传失败");
                u.avatar = url;
                return ok("修改成功", m("avatar", url));
            }
            case "updateInfo":
                if (s(p, "nickname").isEmpty()) throw fail("昵称不能为空");
                u.nickname = s(p, "nickname");
                return ok("修改成功", m());
            case "updateMobile": {
                String mobile = s(p, "mobile");
                if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
                if (w.user(mobile) != null) throw fail("该手机号已被使用");
                code(p, mobile);
                sameIdentity(u, p);
                w.codes.remove(mobile);
                u.mobile = mobile;
                return ok("手机号已更换", m());
            }
            case "identity": {
                String name = s(p, "real_name"), id = s(p, "identity");
                if (!World.validName(name) || !World.validId(id)) throw new Fail(112, "姓名与身份证号不一致");
                for (User x : w.users.values())
                    if (x != u && x.verify == 1 && x.identity.equalsIgnoreCase(id)) throw fail("该身份证已被其他账号认证");
                u.realName = name;
                u.identity = id.toUpperCase();
                u.verify = 1;
                u.verifing = 0;
                return ok("认证成功", m());
            }
            case "identityVerify":
                u.verifing = 1;
                return ok("提交成功，请等待审核", m());
            case "upload": {
                String url = img(s(p, "pic"));
                if (url.isEmpty()) throw fail("上传失败");
                return ok(m("url", url));
            }
            case "getBicycleLocation": {
                double lat = num(p, "lat"), lng = num(p, "lng");
                List<Map<String, Object>> l = new ArrayList<>();
                for (Bike x : w.bikes)
                    if (!w.busy(x) && (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat - x.lat) + Math.abs(lng - x.lng) < 0.05)) l.add(carBean(x));
                return ok(l);
            }
            case "getBicycleInfo":
                return ok(carBean(bike(p, "bicycle_sn")));
            case "findBicycle":
                bike(p, "bicycle_sn");
                return ok("车辆正在鸣笛，请留意", m());
            case "addScan":
            case "recordBluetoothInfo":
                w.logs.add(m("type", n, "fields", new HashMap<>(p), "time", now()));
                return ok(m());
            case "getDeviceLocation":
                b = bike(p, "lock_sn");
                return ok(m("lock_sn", b.lock, "electric", "" + b.electric, "lat", b.lat, "lng", b.lng));
            case "caculateFree": {
                b = bike(p, "lock_sn");
                double start = num(p, "start_time");
                Order cur = w.openOrder(u.id);
                long from = !Double.isNaN(start) && start > 0 ? (long) start : cur != null ? cur.start : now();
                return ok(m("money", money(World.fee(b, now() - from)), "electric", "" + b.electric,
                        "mileage", String.format("%.1f", b.electric * 0.4), "minutes", (now() - from) / 60));
            }
            case "parkingArea":
                return ok(parkArea(p));
            case "getNearbyParkingArea":
                return ok(parkArea(p));
            case "getParkingListByName": {
                String q = s(p, "region_name");
                List<Map<String, Object>> l = new ArrayList<>();
                for (World.Area a : w.areas)
                    if (a.type == 1 && a.address.contains(q))
                        l.add(m("region_id", "" + a.id, "region_name", a.name, "address", a.address, "lat", a.lat, "lng", a.lng));
                return ok(l);
            }
            case "isParkingArea":
            case "returnBicycle": // no caller in the app: answered like isParkingArea
            case "returnBicycleByBlueTooth": {
                b = bike(p, "bicycle_sn");
                o = w.openOrder(u.id);
                if (o != null && o.bike == b) userOrder(u, p);
                return ok(move(b.lat, b.lng));
            }
            case "bookCar": {
                b = bike(p, "bicycle_sn");
                Map<String, Object> g = gate(u);
                if (g != null) {
                    r = carBean(b);
                    r.putAll(g);
                    return ok("请先缴纳押金", r);
                }
                w.expire();
                if (w.bookings.containsKey(u.id)) throw fail("您已预约了车辆");
                if (w.openOrder(u.id) != null) throw fail("您有未完成的订单");
                if (w.busy(b)) throw fail("该车辆已被预约或正在使用");
                Booking k = new Booking();
                k.user = u.id;
                k.bike = b;
                k.start = now();
                k.end = k.start + World.BOOK_SECONDS;
                w.bookings.put(u.id, k);
                r = carBean(b);
                r.putAll(m("y_end_time", k.end, "start_time", k.start));
                return ok("预约成功", r);
            }
            case "bookCarInfo": {
                w.expire();
                Booking k = w.bookings.get(u.id);
                if (k == null || !k.bike.sn.equals(s(p, "bicycle_sn"))) throw fail("预约已失效");
                r = carBean(k.bike);
                r.putAll(m("y_end_time", k.end, "start_time", k.start));
                return ok(r);
            }
            case "cancelBook":
                w.bookings.remove(u.id); // also answers 0 for a booking that has just expired
                return ok("已取消预约", m());
            case "current": {
                w.expire();
                Booking k = w.bookings.get(u.id);
                if (k != null)
                    return ok(m("has_order", true, "type", 2, "order_state", 0, "bicycle_sn", k.bike.sn, "order_sn", "",
                            "order_id", "", "lock_sn", k.bike.lock, "y_end_time", k.end));
                o = w.openOrder(u.id);
                if (o == null)
                    return ok(m("has_order", false, "type", 0, "order_state", 0, "bicycle_sn", "", "order_sn", "", "order_id", "", "lock_sn", ""));
                // a temporarily parked ride is reported as riding, so the app reopens the ride screen
                return ok(m("has_order", true, "type", 1, "order_state", o.state == 4 ? 1 : o.state, "bicycle_sn", o.bike.sn,
                        "order_sn", o.sn, "order_id", "" + o.id, "lock_sn", o.bike.lock));
            }
            case "preAddOrder":
            case "openLock": // openLock and openLockByBlueToothReturn have no caller in the app
            case "openLockByBlueToothReturn":
                return preAdd(u, p);
            case "callCenterControl":
                o = userOrder(u, p);
                r = lockBean(o, o.bike);
                if (o.state == -5 && lockControl) {
                    o.state = 1;
                    o.start = now();
                }
                if (o.state == 1 || o.state == 4) r.put("control_result", 1);
                else r.put("msg", "远程开锁失败");
                return ok(r);
            case "checkOrderOpenResult":
            case "checkOrderReturnResult":
                return ok(returnBean(userOrder(u, p)));
            case "effectOrder":
                o = userOrder(u, p);
                if (o.state == -5 && s(p, "is_effect").equals("1")) {
                    o.state = 1;
                    o.start = now();
                } else if (o.state == -5) {
                    o.state = -1;
                }
                r = lockBean(o, o.bike);
                r.put("result", o.state == 1 || o.state == 4 ? 1 : 0);
                return ok(o.state == -1 ? "开锁失败，订单已取消" : "开锁成功", r);
            case "getUsingBicycleInfo":
                o = userOrder(u, p);
                if (!World.open(o)) throw fail("订单已结束");
                return ok(rideBean(o));
            case "temporaryParking":
                o = userOrder(u, p);
                if (o.state != 1) throw fail("当前不能临时停车");
                o.state = 4;
                return ok("临时停车成功，计费继续", rideBean(o));
            case "goOnToUseBicycle":
                o = userOrder(u, p);
                if (o.state != 4) throw fail("车辆未处于临时停车");
                o.state = 1;
                return ok("继续用车", rideBean(o));
            case "preReturnBicycle":
                o = userOrder(u, p);
                if (o.state == -6) throw new Fail(3, "正在关锁，请稍候");
                if (!World.open(o) || o.state == -5) throw fail("订单不在骑行中");
                if ("1".equals(move(o.bike.lat, o.bike.lng).get("is_illegal_stop"))) throw fail("当前位置不能还车");
                o.state = -6;
                return ok(lockBean(o, o.bike));
            case "callReturnCenterControl":
                o = userOrder(u, p);
                r = lockBean(o, o.bike);
                if (World.open(o) && o.state != -5 && lockControl) w.finish(o);
                if (!World.open(o)) r.put("control_result", 1);
                else r.put("msg", "远程关锁失败");
                return ok(r);
            case "effectReturnOrder":
                o = userOrder(u, p);
                if (World.open(o) && o.state != -5 && s(p, "is_effect").equals("1")) w.finish(o);
                if (World.open(o)) throw fail("关锁失败，请重试");
                return ok(returnBean(o));
            case "getNeedPay":
                o = userOrder(u, p);
                if (World.open(o)) throw fail("订单未结束");
                r = orderItem(o);
                r.putAll(m("start_time", o.start, "end_time", o.end, "duration", "" + (o.end - o.start) / 60,
                        "available_recharge", money(u.recharge + u.present)));
                return ok(r);
            case "payMoney": {
                o = userOrder(u, p);
                if (o.state == 2) throw fail("订单已支付");
                if (o.state != -4) throw fail("订单未结束");
                double due = o.amount - o.paid;
                String cid = s(p, "coupon_id");
                if (!cid.isEmpty() && !cid.equals("0")) {
                    Map<String, Object> c = null;
                    for (Map<String, Object> x : u.coupons)
                        if (x.get("coupon_id").equals(cid) && !(boolean) x.get("used") && (long) x.get("expire_time") > now()) c = x;
                    if (c == null) throw fail("优惠券不可用");
                    due = Math.max(0, due - (double) c.get("number"));
                    o.couponId = cid;
                }
                String method = s(p, "pay_method");
                pay = null;
                if (due <= 0) {
                    w.settle(o, 0, "优惠券");
                } else if (!method.equals("2") && !method.equals("3")) { // PayBookCarActivity: 1 balance, 2 Alipay, 3 WeChat
                    if (u.recharge + u.present < due) throw new Fail(109, "余额不足，请先充值");
                    w.spend(u, due, "骑行消费");
                    w.settle(o, due, "余额支付");
                } else {
                    pay = w.payment(u, "order", due, due, o.sn);
                    pay.method = method.equals("2") ? "支付宝" : "微信";
                }
                r = orderItem(o);
                r.putAll(m("pay_state", o.state == 2 ? 1 : 0, "pdr_sn", pay == null ? "" : pay.sn, "pay_amount", money(due)));
                return ok(o.state == 2 ? "支付成功" : "请完成支付", r);
            }
            case "getOrders": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Order x : w.orders) if (x.user == u.id && x.state != -1) l.add(0, orderItem(x));
                return ok(page(l, p));
            }
            case "getOrderDetail":
                o = w.order(s(p, "order_id"));
                if (o == null || o.user != u.id) throw fail("订单不存在");
                r = orderItem(o);
                r.putAll(m("start_time", o.start, "end_time", o.end, "duration", "" + (o.end - o.start) / 60,
                        "is_comment", o.commented ? 1 : 0, "star_num", o.star, "comment_tag", o.tag, "comment", o.comment));
                return ok(r);
            case "addCommentLog":
                o = userOrder(u, p);
                if (World.open(o)) throw fail("订单未结束");
                if (o.commented) throw fail("您已评价过该订单");
                o.commented = true;
                o.star = (int) Math.max(0, Math.min(5, Double.isNaN(num(p, "star_num")) ? 5 : num(p, "star_num")));
                o.tag = s(p, "comment_tag");
                o.comment = s(p, "comment");
                return ok("评价成功", m());
            case "complaint": {
                o = userOrder(u, p);
                if (s(p, "appeal_content").isEmpty()) throw fail("请填写申诉内容");
                String id = "" + w.next();
                w.appeals.put(id, m("appeal_id", id, "user_id", u.id, "order_sn", o.sn, "appeal_time", World.date(now(), "yyyy-MM-dd HH:mm:ss"),
                        "appeal_content", s(p, "appeal_content"), "appeal_image", img(s(p, "appeal_image")), "appeal_order_state", o.state,
                        "appeal_state", 0, "refund_amount", "0.00", "now_order_amount", money(o.amount), "order_amount", money(o.amount),
                        "appeal_audit_content", "", "lat", s(p, "lat"), "lng", s(p, "lng")));
                r = w.message(u, "3", "行程申诉", "您的申诉已提交，等待处理");
                r.put("order_sn", o.sn);
                r.put("bicycle_sn", o.bike.sn);
                r.put("appeal_id", id);
                return ok("申诉已提交", m());
            }
            case "getAppealInfo":
            case "getFaultInfo": {
                r = n.equals("getFaultInfo") ? w.faults.get(s(p, "fault_id")) : w.appeals.get(s(p, "appeal_id"));
                if (r == null || !r.get("user_id").equals(u.id)) throw fail("记录不存在");
                return ok(r);
            }
            case "addFault": {
                b = bike(p, "bicycle_sn");
                String types = s(p, "fault_type"), id = "" + w.next();
                for (String[] t : FAULT_TYPES) types = types.replaceAll("\\b" + t[0] + "\\b", t[1]);
                if (types.isEmpty() && s(p, "fault_content").isEmpty()) throw fail("请选择故障类型");
                w.faults.put(id, m("fault_id", id, "user_id", u.id, "bicycle_sn", b.sn, "fault_type", s(p, "fault_type"),
                        "fault_type_name", types, "fault_content", s(p, "fault_content"), "fault_image", img(s(p, "fault_image")),
                        "fault_time", "" + now(), "fault_state", 0));
                r = w.message(u, "1", "故障上报", types.isEmpty() ? s(p, "fault_content") : types);
                r.put("bicycle_sn", b.sn);
                r.put("fault_id", id);
                return ok("提交成功，感谢您的反馈", m());
            }
            case "reportPark": {
                w.logs.add(m("type", n, "fields", new HashMap<>(p), "time", now()));
                return ok("举报成功", m("report_id", "" + w.next()));
            }
            case "getFaultType":
                return ok(table(FAULT_TYPES, "fault_type_id", "fault_type_name"));
            case "getCommentTags":
                return ok(table(COMMENT_TAGS, "comment_tag_id", "comment_tag_name"));
            case "getMessages": {
                r = page(u.msgs, p);
                for (Map<String, Object> msg : u.msgs) msg.put("is_read", 1);
                return ok(r);
            }
            case "getArticle": {
                String[] a = row(ARTICLES, s(p, "article_id"));
                if (a == null) throw fail("文章不存在");
                return ok(m("article_id", a[0], "article_title", a[1], "article_content", a[2]));
            }
            case "getAdv":
                return ok(new ArrayList<>(w.adverts));
            case "contact":
                return ok(m("email", "service@example.com", "wechat", "service_wechat", "phone", PHONE, "web", "http://127.0.0.1/"));
            case "version": {
                String code = versionCode != null ? versionCode : version.matches("\\d+") ? version : "0";
                return ok(m("version_name", "1." + code, "version_code", code, "url", base() + "apk/yellowduck.apk",
                        "forced_update", versionCode != null ? forced : 0, "description", "修复已知问题"));
            }
            case "getCreditLog": {
                r = page(u.credits, p);
                r.put("credit_point", "" + u.credit);
                return ok(r);
            }
            case "getCouponList":
            case "getExpiredList": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> c : u.coupons) {
                    boolean valid = !(boolean) c.get("used") && (long) c.get("expire_time") > now();
                    if (valid == n.equals("getCouponList")) l.add(c);
                }
                return ok(page(l, p));
            }
            case "getWalletInfo":
                return ok(m("backInfo", m("nickname", u.nickname, "mobile", u.mobile, "available_back_amount", money(u.recharge)),
                        "available_recharge", money(u.recharge), "present_amount", money(u.present), "deposit", money(u.deposit),
                        "deposit_state", u.depositState, "deposit_free", u.depositFree,
                        "available_deposit", money(w.available(u)), "is_back_money", u.recharge > 0 ? 1 : 0));
            case "getWalletDetail":
                return ok(page(u.ledger, p));
            case "getRefund":
                if (u.recharge <= 0) throw fail("暂无可退余额");
                if (w.openOrder(u.id) != null) throw fail("您有未完成的订单");
                w.ledger(u, "余额退款", "原路退回", "-" + money(u.recharge));
                u.recharge = 0;
                return ok("退款申请已提交，将原路退回", m());
            case "chargeValues":
                return ok(table(RECHARGE, "recharge_id", "recharge_amount", "real_amount", "describes"));
            case "charging": {
                double amount = num(p, "amount");
                if (Double.isNaN(amount) || amount <= 0) throw fail("请选择充值金额");
                double real = amount;
                for (String[] x : RECHARGE) if (Double.parseDouble(x[1]) == amount) real = Double.parseDouble(x[2]);
                pay = w.payment(u, "charge", amount, real, "");
                return ok(m("pdr_sn", pay.sn, "amount", money(amount)));
            }
            case "deposit": {
                if (!w.depositDue(u)) throw fail("您已缴纳押金或已免押");
                double amount = num(p, "deposit");
                pay = w.payment(u, "deposit", Double.isNaN(amount) || amount <= 0 ? World.DEPOSIT : amount, 0, "");
                return ok(m("pdr_sn", pay.sn, "amount", money(pay.amount)));
            }
            case "zhima":
                if (!w.depositDue(u)) throw fail("您已缴纳押金或已免押");
                pay = w.payment(u, "free", 0, 0, "");
                pay.method = "芝麻信用";
                return ok(m("statement", statement(pay), "pdr_sn", pay.sn));
            case "getDepositCardGoods":
                return ok(table(CARDS, "rule_id", "rule_title", "rule_descr", "rule_sale_amount", "days"));
            case "depositCardBuy": {
                String[] c = row(CARDS, s(p, "rule_id"));
                if (c == null) throw fail("请选择免押卡");
                pay = w.payment(u, "card", Double.parseDouble(c[3]), Double.parseDouble(c[4]), c[0]);
                return ok(m("pdr_sn", pay.sn, "pay_state", 0, "pay_amount", money(pay.amount), "order_sn", ""));
            }
            case "wxPayChargeDeposit":
            case "aliPayChargeDeposit": {
                pay = w.payments.get(s(p, "pdr_sn"));
                if (pay == null || pay.user != u.id || pay.paid) throw fail("支付单不存在或已支付");
                if (n.startsWith("ali")) {
                    if (!pay.kind.equals("free")) pay.method = "支付宝";
                    return ok(m("statement", statement(pay), "pdr_sn", pay.sn));
                }
                pay.method = "微信";
                String nonce = Long.toHexString(w.rnd.nextLong());
                return ok(m("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + pay.sn, "package_value", "Sign=WXPay",
                        "noncestr", nonce, "timestamp", "" + now(), "sign", Integer.toHexString((pay.sn + nonce).hashCode()), "pdr_sn", pay.sn));
            }
            case "cashApply":
                if (u.depositState == 0 || u.deposit <= 0) throw fail("您没有可退的押金");
                if (w.openOrder(u.id) != null) throw fail("您有未完成的订单，暂不能退押金");
                return ok(m("deposit", money(u.deposit), "deposit_free", u.depositFree, "username", u.bank[0], "bank_name", u.bank[1], "bank_card", u.bank[2]));
            case "submitDepositApply":
                if (u.depositState == 0 || u.deposit <= 0) throw fail("您没有可退的押金");
                if (s(p, "bank_name").isEmpty() || s(p, "bank_card").isEmpty() || s(p, "username").isEmpty())
                    throw fail("请填写完整的银行卡信息");
                u.bank = new String[]{s(p, "username"), s(p, "bank_name"), s(p, "bank_card")};
                w.ledger(u, "押金退还", s(p, "bank_name"), "-" + money(u.deposit));
                u.deposit = 0;
                u.depositState = 0;
                return ok("申请已提交，押金将在3-7个工作日内退回", m());
            case "authThaw":
                if (u.depositFree == 0) throw fail("您未开通免押");
                if (w.openOrder(u.id) != null) throw fail("您有未完成的订单");
                u.depositFree = 0;
                return ok("已解除免押", m());
            case "getBelKey": {
                b = w.bike(s(p, "machineNO"));
                return m("data", b == null ? "" : String.format("%016X", b.lock.hashCode() * 0x9E3779B97F4A7C15L).replaceAll("(..)(?!$)", "$1 "));
            }
            default:
                return null;
        }
    }
}

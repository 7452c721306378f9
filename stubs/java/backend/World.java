/*
 * Stand-in for the state kept by the service's server (see BackendServer): users, sessions,
 * wallets, bicycles, areas, bookings, orders and payments, all in memory.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

class World {
    static final double DEPOSIT = 99;
    static final int BOOK_SECONDS = 15 * 60;

    static class User {
        int id;
        String mobile, nickname, avatar = "", realName = "", identity = "";
        String[] bank = {"", "", ""};
        int verify, verifing, depositState, depositFree, credit = 100;
        double deposit, recharge, present;
        long cardEnd;
        List<Map<String, Object>> ledger = new ArrayList<>(), credits = new ArrayList<>(),
                msgs = new ArrayList<>(), coupons = new ArrayList<>();
    }

    static class Bike {
        String sn, lock;
        double lat, lng;
        int electric, region, firstMinute = 10;
        double firstAmount = 2, secondAmount = 0.2;
    }

    static class Area {
        int id, type;
        String name, address;
        double lat, lng;
        List<double[]> pts;
    }

    static class Booking {
        int user;
        Bike bike;
        long start, end;
    }

    static class Order {
        int id, user, state, star;
        String sn, couponId = "", tag = "", comment = "";
        Bike bike;
        long add, start, end;
        double amount, paid;
        boolean commented;
    }

    static class Payment {
        String sn, kind, ref = "", method = "在线支付";
        int user;
        double amount, real;
        boolean paid;
    }

    final Random rnd = new Random();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
    final Map<String, Long> codeTimes = new HashMap<>();
    final List<Bike> bikes = new ArrayList<>();
    final List<Area> areas = new ArrayList<>();
    final List<List<double[]>> operate = new ArrayList<>(), warn = new ArrayList<>();
    final Map<Integer, Booking> bookings = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> faults = new HashMap<>(), appeals = new HashMap<>();
    final List<byte[]> images = new ArrayList<>();
    final List<Map<String, Object>> adverts = new ArrayList<>(), logs = new ArrayList<>();
    int seq = 10000;

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String date(long sec, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(sec * 1000));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    int next() {
        return ++seq;
    }

    // ---- seeding ----

    void seedAround(double lat, double lng) {
        int region = operate.size() + 1;
        operate.add(rect(lat, lng, 0.02, 0.02));
        warn.add(rect(lat, lng, 0.018, 0.018));
        area(1, "停车点" + region + "-A", lat, lng, 0.0004);
        area(1, "停车点" + region + "-B", lat - 0.002, lng + 0.002, 0.0004);
        area(1, "停车点" + region + "-C", lat + 0.0015, lng - 0.0025, 0.0004);
        area(2, "禁停区" + region + "-A", lat + 0.003, lng, 0.0005);
        area(2, "禁停区" + region + "-B", lat, lng + 0.004, 0.0005);
        double[][] at = {{0.0001, 0.0001}, {-0.0002, 0.0002}, {0.0008, 0.0012}, {-0.0015, -0.0006},
                {-0.002, 0.0021}, {0.0016, -0.0024}, {0.0025, 0.0018}, {-0.0031, -0.0027},
                {0.0006, -0.0013}, {-0.0009, 0.0034}};
        int[] power = {92, 78, 65, 88, 45, 100, 57, 83, 71, 36};
        for (int i = 0; i < at.length; i++) {
            Bike b = new Bike();
            b.sn = String.valueOf(100001 + bikes.size());
            b.lock = "860" + b.sn;
            b.lat = lat + at[i][0];
            b.lng = lng + at[i][1];
            b.electric = power[i];
            b.region = region;
            bikes.add(b);
        }
    }

    static List<double[]> rect(double lat, double lng, double dLat, double dLng) {
        List<double[]> l = new ArrayList<>();
        l.add(new double[]{lat - dLat, lng - dLng});
        l.add(new double[]{lat - dLat, lng + dLng});
        l.add(new double[]{lat + dLat, lng + dLng});
        l.add(new double[]{lat + dLat, lng - dLng});
        return l;
    }

    void area(int type, String name, double lat, double lng, double half) {
        Area a = new Area();
        a.id = areas.size() + 1;
        a.type = type;
        a.name = name;
        a.address = name + "（" + String.format(Locale.US, "%.5f,%.5f", lat, lng) + "）";
        a.lat = lat;
        a.lng = lng;
        a.pts = rect(lat, lng, half, half * 1.25);
        areas.add(a);
    }

    static boolean inside(List<double[]> poly, double lat, double lng) {
        boolean in = false;
        for (int i = 0, j = poly.size() - 1; i < poly.size(); j = i++) {
            double[] a = poly.get(i), b = poly.get(j);
            if ((a[0] > lat) != (b[0] > lat) && lng < (b[1] - a[1]) * (lat - a[0]) / (b[0] - a[0]) + a[1]) in = !in;
        }
        return in;
    }

    Area areaAt(double lat, double lng, int type) {
        for (Area a : areas) if (a.type == type && inside(a.pts, lat, lng)) return a;
        return null;
    }

    boolean inOperation(double lat, double lng) {
        for (List<double[]> p : operate) if (inside(p, lat, lng)) return true;
        return false;
    }

    // ---- lookups ----

    void expire() {
        bookings.values().removeIf(b -> b.end <= now());
    }

    Bike bike(String sn) {
        for (Bike b : bikes) if (b.sn.equals(sn) || b.lock.equals(sn)) return b;
        return null;
    }

    Order order(String sn) {
        for (Order o : orders) if (o.sn.equals(sn) || String.valueOf(o.id).equals(sn)) return o;
        return null;
    }

    static boolean open(Order o) {
        return o.state == -5 || o.state == 1 || o.state == 4 || o.state == -6;
    }

    Order openOrder(int user) {
        for (Order o : orders) if (o.user == user && (open(o) || o.state == -4)) return o;
        return null;
    }

    boolean busy(Bike b) {
        expire();
        for (Booking k : bookings.values()) if (k.bike == b) return true;
        for (Order o : orders) if (o.bike == b && open(o)) return true;
        return false;
    }

    // ---- money ----

    boolean depositDue(User u) {
        return u.depositState == 0 && u.depositFree == 0 && u.cardEnd < now();
    }

    double debt(User u) {
        double d = 0;
        for (Order o : orders) if (o.user == u.id && o.state == -4) d += o.amount - o.paid;
        return d;
    }

    double available(User u) {
        return u.recharge + u.present - debt(u);
    }

    static double fee(Bike b, long seconds) {
        long min = Math.max(0, seconds) / 60;
        return b.firstAmount + Math.max(0, min - b.firstMinute) * b.secondAmount;
    }

    void ledger(User u, String type, String method, String amount) {
        u.ledger.add(0, m("deposit_type", type, "pdl_payment_name", method, "pdl_available_amount", amount,
                "pdl_add_time", String.valueOf(now())));
    }

    void credit(User u, int points, String desc) {
        u.credit += points;
        u.credits.add(0, m("points", (points > 0 ? "+" : "") + points, "point_desc", desc, "add_time", String.valueOf(now())));
    }

    Map<String, Object> message(User u, String type, String title, String text) {
        Map<String, Object> msg = m("msg_id", String.valueOf(next()), "msg_type", type, "msg_title", title,
                "msg_abstract", text, "msg_image", "", "msg_time", String.valueOf(now()), "bicycle_sn", "",
                "order_sn", "", "fault_id", "", "appeal_id", "", "is_read", 0);
        u.msgs.add(0, msg);
        return msg;
    }

    /** Pays from the wallet (recharge first, then the gift amount). */
    void spend(User u, double amount, String type) {
        double r = Math.min(u.recharge, amount);
        u.recharge -= r;
        u.present -= amount - r;
        ledger(u, type, "余额支付", "-" + money(amount));
    }

    /** The lock is closed: the fee is fixed and paid from the wallet when it covers it. */
    void finish(Order o) {
        if (!open(o)) return;
        User u = users.get(o.user);
        o.end = now();
        o.amount = fee(o.bike, o.end - o.start);
        long min = (o.end - o.start) / 60;
        o.bike.electric = Math.max(5, o.bike.electric - (int) Math.max(1, min / 3));
        o.state = -4;
        if (u == null) return;
        if (u.recharge + u.present >= o.amount) {
            spend(u, o.amount, "骑行消费");
            o.paid = o.amount;
            o.state = 2;
            credit(u, 1, "完成骑行");
        }
        Map<String, Object> msg = message(u, "2", "行程结束", "骑行" + min + "分钟，费用" + money(o.amount) + "元"
                + (o.state == 2 ? "，已从余额扣除" : "，待支付"));
        msg.put("order_sn", o.sn);
        msg.put("bicycle_sn", o.bike.sn);
    }

    void settle(Order o, double pay, String method) {
        User u = users.get(o.user);
        o.paid = pay;
        o.state = 2;
        if (u == null) return;
        for (Map<String, Object> c : u.coupons) if (c.get("coupon_id").equals(o.couponId)) c.put("used", true);
        credit(u, 1, "完成骑行");
    }

    boolean pay(Payment p) {
        if (p == null || p.paid) return false;
        p.paid = true;
        User u = users.get(p.user);
        if (u == null) return true;
        switch (p.kind) {
            case "deposit":
                u.depositState = 1;
                u.deposit = p.amount;
                ledger(u, "押金充值", p.method, "+" + money(p.amount));
                break;
            case "charge":
                u.recharge += p.amount;
                u.present += p.real - p.amount;
                ledger(u, "余额充值", p.method, "+" + money(p.real));
                break;
            case "card":
                u.cardEnd = Math.max(now(), u.cardEnd) + (long) p.real * 86400;
                ledger(u, "购买免押卡", p.method, "-" + money(p.amount));
                break;
            case "free":
                u.depositFree = 1;
                break;
            case "order":
                Order o = order(p.ref);
                if (o != null && o.state == -4) settle(o, p.amount, p.method);
                ledger(u, "骑行支付", p.method, "-" + money(p.amount));
                break;
        }
        return true;
    }

    Payment payment(User u, String kind, double amount, double real, String ref) {
        Payment p = new Payment();
        p.sn = "P" + date(now(), "yyyyMMddHHmmss") + next();
        p.user = u.id;
        p.kind = kind;
        p.amount = amount;
        p.real = real;
        p.ref = ref;
        payments.put(p.sn, p);
        return p;
    }

    // ---- users ----

    User user(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    User newUser(String mobile) {
        User u = new User();
        u.id = users.size() + 10001;
        while (users.containsKey(u.id)) u.id++;
        u.mobile = mobile;
        u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        users.put(u.id, u);
        credit(u, 0, "注册账号，初始信用分100");
        u.coupons.add(m("coupon_id", String.valueOf(next()), "description", "新用户骑行券", "unit", "元", "number", 2.0,
                "failure_time", date(now() + 30 * 86400L, "yyyy-MM-dd"), "expire_time", now() + 30 * 86400L, "used", false));
        message(u, "0", "欢迎使用共享电单车", "完成实名认证并缴纳押金后即可用车");
        return u;
    }

    String login(User u) {
        sessions.values().removeIf(id -> id == u.id);
        String sign = Long.toHexString(rnd.nextLong() & Long.MAX_VALUE) + Long.toHexString(now());
        sessions.put(sign, u.id);
        return sign;
    }

    static boolean validId(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int s = 0;
        for (int i = 0; i < 17; i++) s += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(s % 11) == Character.toUpperCase(id.charAt(17));
    }

    static boolean validName(String n) {
        return n != null && n.matches("[\\u4e00-\\u9fa5A-Za-z·]{2,}");
    }
}

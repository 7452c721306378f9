/*
 * Drives MainActivity under Robolectric against the shared test server. main() logs in a number,
 * builds the activity through a shared controller, feeds a location fix and waits for car markers.
 * The map's markers, polygons and polylines are read by reflection from AMap's private lists.
 * Markers and map points are tapped by turning coordinates into pixels through the map projection,
 * which is why the screen size is fixed. Tests check what the screen starts through next() and
 * read dialogs through ShadowDialog. The @After method tears down whatever activity the controller
 * still holds.
 */
package com.selletec.yellowduck;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.selletec.yellowduck.module.activity.AdvActivity;
import com.selletec.yellowduck.module.activity.BookingUseCarActivity;
import com.selletec.yellowduck.module.activity.CarInfoActivity;
import com.selletec.yellowduck.module.activity.DepositRechargeActivity2;
import com.selletec.yellowduck.module.activity.LockingActivity;
import com.selletec.yellowduck.module.activity.LoginActivity;
import com.selletec.yellowduck.module.activity.MessageActivity;
import com.selletec.yellowduck.module.activity.MyWalletActivity;
import com.selletec.yellowduck.module.activity.MyWebViewActivity;
import com.selletec.yellowduck.module.activity.OpenBlueToothActivity;
import com.selletec.yellowduck.module.activity.PayBookCarActivity;
import com.selletec.yellowduck.module.activity.RealNameActivity;
import com.selletec.yellowduck.module.activity.ReportParkActivity;
import com.selletec.yellowduck.module.activity.ReviewActivity;
import com.selletec.yellowduck.module.activity.ScheduleActivity;
import com.selletec.yellowduck.module.activity.SettingActivity;
import com.selletec.yellowduck.module.activity.UserInfoActivity;
import com.selletec.yellowduck.module.model.bean.CarBean;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.zxing.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.selletec.yellowduck.AccountTest.text;
import static com.selletec.yellowduck.RideTest.api;
import static com.selletec.yellowduck.RideTest.intent;
import static com.selletec.yellowduck.TestSupport.next;
import static com.selletec.yellowduck.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map screen as the launcher starts it, against its own backend stand-in (a screen
 * of 360 x 640 dp, so that markers can be tapped where they are drawn).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    /**
     * Incremented before each use, so the first number mobile() returns ends in 0000001.
     */
    private static int counter;

    @After
    public void destroy() {
        // Cleans up ride state first. The controller is then taken through pause, stop and destroy
        // in lifecycle order and set back to null, so a test that never calls main() finds no
        // activity left over.
        new RideTest().destroy();
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    private static String mobile() {
        // "%07d" pads the counter with zeros to seven digits, so "1391" plus seven digits gives an
        // 11-digit number; the first is 13910000001.
        return "1391" + String.format("%07d", ++counter);
    }

    /**
     * Only main() sets this, so routeOnResume and the tests that call newIntent or pause/resume on
     * it need main() to have run in the same test.
     */
    private static ActivityController<MainActivity> controller;

    /** The map as a consented, logged-in user at the seeded place sees it after the first fix. */
    static MainActivity main(String mobile) {
        // The user is logged in before the activity is built, so the session already exists when
        // setup runs.
        TestSupport.user(mobile);
        controller = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
        MainActivity a = controller.get();
        TestSupport.fix(TestSupport.LAT, TestSupport.LNG);
        // Waits for at least one car marker, because the cars load asynchronously after the fix.
        TestSupport.waitFor(() -> cars(a).size() > 0);
        TestSupport.settle();
        // Drops whatever the activity started while loading, so the test's first next() call
        // returns only what its own actions start. The advert screen opened by the first fix is
        // one such start.
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    static AMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.map)).getMap();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> overlays(Activity a, String field) {
        try {
            // Looks up the private AMap field with the given name, such as "markers", "polygons"
            // or "polylines". If reflection fails, for example because the field is missing, the
            // error is wrapped in a RuntimeException.
            Field f = AMap.class.getDeclaredField(field);
            f.setAccessible(true);
            // Copies the list, so callers work on a snapshot that later map changes do not touch.
            // The cast is unchecked, so a wrong T only fails where an element is used.
            return new ArrayList<>((List<T>) f.get(map(a)));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Collects bicycle_sn from each marker whose attached object is a CarBean. Other markers are
     * skipped, and the map's order and any duplicates are kept.
     */
    static List<String> cars(Activity a) {
        List<String> sns = new ArrayList<>();
        for (Object m : overlays(a, "markers")) {
            Object o = ((Marker) m).getObject();
            if (o instanceof CarBean) {
                sns.add(((CarBean) o).bicycle_sn);
            }
        }
        return sns;
    }

    /**
     * Returns the first marker carrying a CarBean with this number; if none matches, the test
     * fails.
     */
    static Marker carMarker(Activity a, String sn) {
        for (Object m : overlays(a, "markers")) {
            Object o = ((Marker) m).getObject();
            if (o instanceof CarBean && sn.equals(((CarBean) o).bicycle_sn)) {
                return (Marker) m;
            }
        }
        throw new AssertionError("no marker for " + sn);
    }

    /** A finger on the map: a tap at the point, or a drag from the centre by (dx, dy) pixels. */
    static void touch(Activity a, Point at, float dx, float dy) {
        View v = a.findViewById(R.id.map);
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t. The move comes 50 ms later and the up 100 ms
        // later.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        // A MOVE event is sent only for a non-zero offset, so a tap is a DOWN and an UP on the
        // same pixel.
        if (dx != 0 || dy != 0) {
            // The finger ends at `at` minus the offset, so the map content follows the finger. In
            // panReloadsCars..., `at` is the centre and the offset is the far point minus the
            // centre, so the far point slides to the centre.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, at.x - dx, at.y - dy, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, at.x - dx, at.y - dy, 0));
        // Runs whatever the touch posted, so callers see its effects straight away.
        TestSupport.idle();
    }

    static void tapOn(Activity a, LatLng at) {
        // The projection reflects the current camera, so the pixel is right only while the camera
        // stays where it was when this is called.
        touch(a, map(a).getProjection().toScreenLocation(at), 0, 0);
    }

    static void tapOn(Activity a, Marker m) {
        android.graphics.RectF r = m.getScreenRect(map(a).getProjection());
        // Taps the centre of the marker's drawn rectangle; the cast to int rounds toward zero.
        touch(a, new Point((int) r.centerX(), (int) r.centerY()), 0, 0);
    }

    /** Shows the car panel for this car, as a tap on its marker does. */
    static void pickCar(MainActivity a, String sn) {
        tapOn(a, carMarker(a, sn));
        // Waits for the panel, because it is not shown in the same call as the tap.
        TestSupport.waitFor(() -> a.findViewById(R.id.ll_book_info).getVisibility() == View.VISIBLE);
        assertEquals("车辆编号：" + sn, text(a, R.id.tv_car_number));
    }

    static Dialog prompt(String message) {
        // Waits until the message appears anywhere on screen, then assumes it belongs to the most
        // recently shown dialog.
        TestSupport.waitFor(() -> TestSupport.screenText().contains(message));
        return ShadowDialog.getLatestDialog();
    }

    /** The first start asks for consent; "agree" saves it; a logged-out user is sent to log in. */
    @Test
    public void firstStartAsksConsentThenLogin() {
        TestSupport.server();
        TestSupport.freshPrefs();
        MainActivity a = RideTest.start(MainActivity.class, intent(MainActivity.class));
        assertTrue(TestSupport.screenText().contains("同意"));
        // The first dialog shown is taken to be the consent dialog.
        Dialog consent = ShadowDialog.getShownDialogs().get(0);
        consent.findViewById(R.id.notice_ok).performClick();
        TestSupport.idle();
        assertTrue(SPUtil.getInstance().getBoolean("isAgree"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The drawer header from getUserInfo; after the first fix cars, areas, the notice and the adverts. */
    @Test
    public void firstFixLoadsHeaderCarsAreasNoticeAndAdverts() {
        // The advert is added before login and start, so the load after the first fix finds it.
        TestSupport.server().addAdvert("http://127.0.0.1/a.png", "http://127.0.0.1/a.html", "新用户骑行");
        String mobile = mobile();
        TestSupport.user(mobile);
        MainActivity a = RideTest.start(MainActivity.class, intent(MainActivity.class));
        // The saved nickname signals that the user-info answer has arrived; the header is checked
        // only after that.
        TestSupport.waitFor(() -> !SPUtil.getInstance().getString("nickname").isEmpty());
        assertEquals(mobile, text(a, R.id.tv_phone));
        assertEquals(SPUtil.getInstance().getString("nickname"), text(a, R.id.tv_name));
        assertEquals(View.GONE, a.findViewById(R.id.tv_login_regiest_btn).getVisibility());

        TestSupport.fix(TestSupport.LAT, TestSupport.LNG);
        Intent adv = next(a);
        assertEquals(AdvActivity.class.getName(), adv.getComponent().getClassName());
        assertTrue(adv.getStringExtra("adv").contains("http://127.0.0.1/a.html"));
        // These are waits, not immediate asserts, because cars and areas load asynchronously after
        // the fix.
        TestSupport.waitFor(() -> cars(a).size() > 5);
        TestSupport.waitFor(() -> overlays(a, "polygons").size() >= 4);

        TestSupport.settle(); // the notice article
        tap(a, R.id.iv_gonggao);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A pan reloads cars around the new centre; re-centre and north-up; the park mode hides the cars; tabs redraw each car once; a failed lookup changes nothing. */
    @Test
    public void panReloadsCarsAndButtonsMoveTheMap() {
        MainActivity a = main(mobile());
        // A second group of cars is seeded 0.1 degree north before the drag, so the reload around
        // the new centre finds cars there.
        TestSupport.server().seedAround(TestSupport.LAT + 0.1, TestSupport.LNG);
        AMap map = map(a);
        Point far = map.getProjection().toScreenLocation(new LatLng(TestSupport.LAT + 0.1, TestSupport.LNG));
        View v = a.findViewById(R.id.map);
        touch(a, new Point(v.getWidth() / 2, v.getHeight() / 2), far.x - v.getWidth() / 2f, far.y - v.getHeight() / 2f);
        // Waits for a car from the new group to appear and one from the first group to disappear,
        // which shows the pan replaced the cars rather than adding to them.
        TestSupport.waitFor(() -> cars(a).contains("100011") && !cars(a).contains("100001"));
        assertEquals(TestSupport.LAT + 0.1, map.getCameraPosition().target.latitude, 0.0001);

        tap(a, R.id.iv_refresh);
        // The camera returns to the fixed location at a zoom of exactly 18.
        assertEquals(TestSupport.LAT, map.getCameraPosition().target.latitude, 0.0001);
        assertEquals(18, map.getCameraPosition().zoom, 0);
        tap(a, R.id.iv_znz);
        assertEquals(0, map.getCameraPosition().bearing, 0);
        TestSupport.settle(); // the moves reload the cars

        tap(a, R.id.iv_switch);
        // The first tap hides every car marker; the second brings them back.
        assertTrue(cars(a).isEmpty());
        tap(a, R.id.iv_switch);
        assertFalse(cars(a).isEmpty());

        int shown = cars(a).size();
        tap(a, R.id.tv_rental);
        tap(a, R.id.tv_moped);
        // Switching tabs and back leaves the same number of cars, so no car is drawn twice.
        assertEquals(shown, cars(a).size());
        a.onRegeocodeSearched(null, 1804); // the lookup failed (no network): nothing to reload
        assertEquals(shown, cars(a).size());
    }

    /** A car's marker shows its panel and route; the empty map hides them; a parking marker gets a route. */
    @Test
    public void carMarkerShowsPanelAndMapTapHidesIt() {
        MainActivity a = main(mobile());
        pickCar(a, "100002");
        assertEquals("电量78%", text(a, R.id.tv_battery));
        assertFalse(overlays(a, "polylines").isEmpty());
        // A point about 0.0004 degree south-west of the seeded place, with no marker under it, so
        // the tap lands on the empty map.
        tapOn(a, new LatLng(TestSupport.LAT - 0.0004, TestSupport.LNG - 0.0004));
        assertEquals(View.GONE, a.findViewById(R.id.ll_book_info).getVisibility());
        assertTrue(overlays(a, "polylines").isEmpty());

        tap(a, R.id.iv_switch);
        // In park mode, the first marker in the map's list is taken as a parking marker.
        Marker park = (Marker) overlays(a, "markers").get(0);
        tapOn(a, park);
        TestSupport.waitFor(() -> !overlays(a, "polylines").isEmpty());
    }

    /** Book → BookingUseCarActivity (type 1); use now → CarInfoActivity; find car; a deposit due → deposit page. */
    @Test
    public void carPanelBooksUsesOrFindsTheCar() {
        MainActivity a = main(mobile());
        pickCar(a, "100001");
        tap(a, R.id.tv_find_car);
        // Find car is tapped before use now; only use now starts a screen, and that is what the
        // next lines check.
        tap(a, R.id.tv_use_car_now);
        Intent info = next(a);
        assertEquals(CarInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("100001", info.getStringExtra("bicycle_sn"));

        pickCar(a, "100004");
        tap(a, R.id.tv_use_car);
        Intent book = next(a);
        assertEquals(BookingUseCarActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("100004", book.getStringExtra("bicycle_sn"));
        assertEquals(1, book.getIntExtra("type", 0));
        assertTrue(RideTest.hasOrder());

        String owing = mobile();
        // Logs the app out, then logs a second number in by writing the user_id and sign that
        // session() returns into prefs directly.
        TestSupport.user(null);
        String[] session = TestSupport.server().session(owing, false);
        SPUtil.getInstance().putString("user_id", session[0]);
        SPUtil.getInstance().putString("sign", session[1]);
        // Passes real-name verification through the API, so the deposit due is what stops this
        // user at the car panel.
        api("identity", "real_name", "李四", "identity", "330106199003071236");
        // This activity is started outside the shared controller, so @After does not tear it down.
        MainActivity b = RideTest.start(MainActivity.class, intent(MainActivity.class));
        TestSupport.fix(TestSupport.LAT, TestSupport.LNG);
        TestSupport.waitFor(() -> cars(b).size() > 0);
        pickCar(b, "100005");
        tap(b, R.id.tv_use_car);
        Intent deposit = next(b);
        assertEquals(DepositRechargeActivity2.class.getName(), deposit.getComponent().getClassName());
        assertEquals("99.00", deposit.getStringExtra("deposit"));
    }

    /** Scan → CaptureActivity (from 0); a code ending in a number → CarInfoActivity (scan); otherwise a toast. */
    @Test
    public void scanResultOpensCarInfo() {
        MainActivity a = main(mobile());
        tap(a, R.id.iv_scan);
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(0, scan.intent.getIntExtra("from", -1));
        assertNotNull(scan.intent.getSerializableExtra("zxingConfig"));

        // Delivers a scan result to the activity as if CaptureActivity had returned it.
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", "https://x.example/?sn=100006"));
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(CarInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("100006", info.getStringExtra("bicycle_sn"));
        assertEquals("scan", info.getStringExtra("type"));

        // A code whose sn is not a number starts no screen and only shows the toast.
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", "https://x.example/?sn=abc"));
        assertEquals("车辆不存在，或车辆设备不存在", ShadowToast.getTextOfLatestToast());
    }

    /** An open order prompts on resume; confirming routes by its state (riding, booked, waiting unlock, unpaid). */
    @Test
    public void openOrderPromptRoutesByState() {
        String mobile = mobile();
        // The order is put into the riding state before the map starts, so the first resume shows
        // the open-order prompt.
        String orderSn = LockTest.ride(mobile, "100007");
        MainActivity a = main(mobile);
        prompt("你有未完成的订单").findViewById(R.id.dialog_positive).performClick();
        Intent ride = next(a);
        assertEquals(BookingUseCarActivity.class.getName(), ride.getComponent().getClassName());
        assertEquals(2, ride.getIntExtra("type", 0));
        assertEquals(orderSn, ride.getStringExtra("order_sn"));

        // Returning the bike leaves the order unpaid, so the next resume routes to the pay screen.
        api("callReturnCenterControl", "bicycle_sn", "100007", "order_sn", orderSn);
        Intent pay = routeOnResume("你有未完成的订单");
        assertEquals(PayBookCarActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderSn, pay.getStringExtra("order_sn"));
        // A recharge is marked paid and the order is paid, so it is closed before the new order
        // below becomes the only open one.
        TestSupport.server().markPaid(api("charging", "amount", "10").get("pdr_sn").getAsString());
        api("payMoney", "order_sn", orderSn, "pay_method", "1");

        api("preAddOrder", "bicycle_sn", "100008", "lat", TestSupport.LAT + "", "lng", TestSupport.LNG + "");
        Intent locking = routeOnResume("你有等待开锁的订单");
        assertEquals(LockingActivity.class.getName(), locking.getComponent().getClassName());
        assertEquals("1", locking.getStringExtra("from"));
        assertEquals("100008", locking.getStringExtra("bicycle_sn"));
    }

    private static Intent routeOnResume(String message) {
        // Pausing and resuming runs the open-order check again; this uses the activity built by
        // main().
        controller.pause().resume();
        prompt(message).findViewById(R.id.dialog_positive).performClick();
        return next(controller.get());
    }

    /** State -6: the map closes the lock itself (server control and polling) → PayBookCarActivity. */
    @Test
    public void waitingCloseIsClosedFromTheMap() {
        String mobile = mobile();
        String orderSn = LockTest.ride(mobile, "100009");
        // Asking to return the bike leaves the order waiting for the lock to close.
        api("preReturnBicycle", "bicycle_sn", "100009", "order_sn", orderSn);
        MainActivity a = main(mobile);
        prompt("你有等待关锁的订单").findViewById(R.id.dialog_positive).performClick();
        Intent pay = next(a);
        assertEquals(PayBookCarActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderSn, pay.getStringExtra("order_sn"));
        // The map finishes itself after opening the pay screen.
        assertTrue(a.isFinishing());
    }

    /** The drawer and the service pop-up open their screens; the Bluetooth help. */
    @Test
    public void drawerAndServiceMenusOpenTheirScreens() {
        MainActivity a = main(mobile());
        tap(a, R.id.iv_me);
        // The ids and screens arrays are paired by index: tapping ids[i] must open screens[i].
        int[] ids = {R.id.tv_name, R.id.ll_message, R.id.ll_wallet, R.id.ll_schedule, R.id.ll_setting, R.id.rl_open_bluetooth};
        Class<?>[] screens = {UserInfoActivity.class, MessageActivity.class, MyWalletActivity.class, ScheduleActivity.class,
                SettingActivity.class, OpenBlueToothActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tap(a, ids[i]);
            assertEquals(screens[i].getName(), next(a).getComponent().getClassName());
        }
        tap(a, R.id.ll_guide);
        Intent guide = next(a);
        assertEquals(MyWebViewActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("7", guide.getStringExtra("type"));

        tap(a, R.id.iv_service);
        TestSupport.shown(R.id.tv_popup_report_park).performClick();
        Intent report = next(a);
        assertEquals(ReportParkActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets the location from main()'s fix, passed as strings.
        assertEquals(TestSupport.LAT + "", report.getStringExtra("lat"));
        assertEquals(TestSupport.LNG + "", report.getStringExtra("lng"));
        tap(a, R.id.iv_service);
        TestSupport.shown(R.id.tv_popup_phone).performClick();
        assertEquals(Intent.ACTION_DIAL, next(a).getAction());
    }

    /** The gate in front of the drawer: logged out → login; unverified → real name; under review → review. */
    @Test
    public void gateSendsToLoginRealNameOrReview() {
        MainActivity a = main(mobile());
        // Each step adds one condition and keeps the earlier ones. So "under review" wins over
        // "unverified", and a missing sign wins over both.
        SPUtil.getInstance().putInt("verify_state", 0);
        tap(a, R.id.ll_wallet);
        assertEquals(RealNameActivity.class.getName(), next(a).getComponent().getClassName());
        SPUtil.getInstance().putInt("is_verifing", 1);
        tap(a, R.id.ll_wallet);
        assertEquals(ReviewActivity.class.getName(), next(a).getComponent().getClassName());
        SPUtil.getInstance().putString("sign", "");
        tap(a, R.id.ll_wallet);
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }

    /** A newer version offers the update; it is downloaded with progress, then installing is offered. */
    @Test
    public void newerVersionIsDownloadedThenOffered() {
        // Advertises a newer version before main() runs; finally resets it so later tests get no
        // update prompt.
        TestSupport.server().setVersion("999", 0);
        try {
            MainActivity a = main(mobile());
            TestSupport.waitFor(() -> TestSupport.screenText().contains("修复已知问题"));
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.waitFor(() -> TestSupport.screenText().contains("是否安装"));
            // The downloaded file's length equals the length of the server's body, which shows the
            // whole download was saved.
            assertEquals("stand-in apk".length(), new File(a.getApkPath(), "yellowDuck.apk").length());
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.idle();
            // After the install button is tapped, installing fails a check and shows this toast
            // instead.
            assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        } finally {
            TestSupport.server().setVersion(null, 0);
        }
    }

    /** Push links open messages (2) and the wallet (3); the push alias is the mobile number. */
    @Test
    public void pushLinksAndAlias() {
        String mobile = mobile();
        MainActivity a = main(mobile);
        assertEquals(mobile, SPUtil.getInstance().getString("alias"));
        // newIntent gives the push extras to the activity that is already running.
        controller.newIntent(new Intent().putExtra("type", 2));
        assertEquals(MessageActivity.class.getName(), next(a).getComponent().getClassName());
        controller.newIntent(new Intent().putExtra("type", 3));
        assertEquals(MyWalletActivity.class.getName(), next(a).getComponent().getClassName());
    }

    /** A session ended elsewhere (status 99) logs the user out and opens the login screen. */
    @Test
    public void endedSessionLogsOutToLogin() {
        String mobile = mobile();
        MainActivity a = main(mobile);
        // Ends the session on the server, so the request made on the next resume gets status 99.
        TestSupport.server().session(mobile, true);
        controller.pause().resume();
        Intent login = next(a);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen clears the task, so the map cannot be reached again with Back.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(TestSupport.loggedIn());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        TestSupport.settle(); // the other answer with status 99, before the next test's user
    }
}

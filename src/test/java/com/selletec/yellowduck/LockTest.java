package com.selletec.yellowduck;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import com.selletec.yellowduck.module.activity.BookingUseCarActivity;
import com.selletec.yellowduck.module.activity.LockingActivity;
import com.selletec.yellowduck.module.activity.PayBookCarActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.selletec.yellowduck.AccountTest.text;
import static com.selletec.yellowduck.RideTest.api;
import static com.selletec.yellowduck.RideTest.dialog;
import static com.selletec.yellowduck.RideTest.intent;
import static com.selletec.yellowduck.RideTest.start;
import static com.selletec.yellowduck.TestSupport.next;
import static com.selletec.yellowduck.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Unlocking, riding and returning, and their rules. Same sandbox and backend
 * stand-in as RideTest (see there). The lock SDK stand-in always fails, so turning the server's
 * lock control off fails both paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend")
public class LockTest {

    @BeforeClass
    public static void ownServer() {
        RideTest.ownServer();
    }

    @AfterClass
    public static void restoreUrl() {
        RideTest.restoreUrl();
    }

    @After
    public void destroy() {
        TestSupport.server().setLockControl(true);
        new RideTest().destroy();
    }

    /** An order on this bike, unlocked by the server: the rider is riding. */
    static String ride(String mobile, String sn) {
        TestSupport.user(mobile);
        String orderSn = api("preAddOrder", "bicycle_sn", sn, "lat", TestSupport.LAT + "", "lng", TestSupport.LNG + "")
                .get("order_sn").getAsString();
        assertEquals(1, api("callCenterControl", "order_sn", orderSn).get("control_result").getAsInt());
        return orderSn;
    }

    static BookingUseCarActivity rideScreen(String sn, String orderSn) {
        BookingUseCarActivity a = start(BookingUseCarActivity.class, intent(BookingUseCarActivity.class)
                .putExtra("bicycle_sn", sn).putExtra("order_sn", orderSn).putExtra("type", 2));
        TestSupport.waitFor(() -> text(a, R.id.tv_car_number).equals("车辆编号：" + sn));
        return a;
    }

    static int orderState(String orderSn) {
        return api("checkOrderOpenResult", "order_sn", orderSn).get("order_state").getAsInt();
    }

    /** preAddOrder → server unlock → polling → BookingUseCarActivity {"bicycle_sn","order_sn","type":2}. */
    @Test
    public void unlockOpensRide() {
        TestSupport.user("13800001501");
        LockingActivity a = start(LockingActivity.class, intent(LockingActivity.class).putExtra("bicycle_sn", "100004"));
        Intent n = next(a);
        assertEquals(BookingUseCarActivity.class.getName(), n.getComponent().getClassName());
        assertEquals("100004", n.getStringExtra("bicycle_sn"));
        assertEquals(2, n.getIntExtra("type", 0));
        assertEquals(api("current").get("order_sn").getAsString(), n.getStringExtra("order_sn"));
        assertEquals(1, orderState(n.getStringExtra("order_sn")));
    }

    /** Both unlock paths fail → retry prompt; retry prompts again; cancel → the order is dropped. */
    @Test
    public void unlockFailureOffersRetry() {
        TestSupport.user("13800001502");
        TestSupport.server().setLockControl(false);
        LockingActivity a = start(LockingActivity.class, intent(LockingActivity.class).putExtra("bicycle_sn", "100007"));
        Dialog first = dialog("开锁失败，是否重试？", R.id.dialog_positive);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != first);
        dialog("开锁失败，是否重试？", R.id.dialog_negative);
        TestSupport.waitFor(a::isFinishing);
        assertFalse(RideTest.hasOrder());
    }

    /** Riding, temporary parking and back, return in a parking area → PayBookCarActivity {"order_sn"}. */
    @Test
    public void rideParkAndReturn() {
        String orderSn = ride("13800001503", "100006");
        BookingUseCarActivity a = rideScreen("100006", orderSn);
        assertEquals("骑行中", textOfTitle(a));
        assertEquals("当前费用：2.00元", text(a, R.id.tv_remain_time));
        tap(a, R.id.tv_cancle_book);
        TestSupport.waitFor(() -> text(a, R.id.tv_cancle_book).equals("继续用车"));
        assertEquals("临时停车", textOfTitle(a));
        assertEquals(4, orderState(orderSn));
        TestSupport.settle(); // parking reloads the ride info, which sets the button again
        tap(a, R.id.tv_cancle_book);
        TestSupport.waitFor(() -> text(a, R.id.tv_cancle_book).equals("临时停车"));
        assertEquals(1, orderState(orderSn));

        TestSupport.fix(TestSupport.LAT, TestSupport.LNG);
        tap(a, R.id.tv_look_car);
        Intent n = next(a);
        assertEquals(PayBookCarActivity.class.getName(), n.getComponent().getClassName());
        assertEquals(orderSn, n.getStringExtra("order_sn"));
        assertEquals(-4, orderState(orderSn));
    }

    static String textOfTitle(BookingUseCarActivity a) {
        return ((com.selletec.yellowduck.widget.CustomTitleBar) a.findViewById(R.id.titleBar)).getMidText().getText().toString();
    }

    /** Both close paths fail → one retry prompt; a second double failure reports the failed close; the next return opens one pay screen. */
    @Test
    public void closeFailureOffersRetryOnce() {
        String orderSn = ride("13800001504", "100008");
        TestSupport.server().setLockControl(false);
        BookingUseCarActivity a = rideScreen("100008", orderSn);
        TestSupport.fix(TestSupport.LAT, TestSupport.LNG);
        tap(a, R.id.tv_look_car);
        Dialog prompt = dialog("关锁失败，是否重试？", R.id.dialog_positive);
        TestSupport.waitFor(() -> "关锁失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        int prompts = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.dialog_title);
            prompts += t != null && "关锁失败，是否重试？".equals(t.getText().toString()) ? 1 : 0;
        }
        assertEquals(1, prompts);
        assertFalse(prompt.isShowing());
        assertFalse(a.isFinishing());
        assertEquals(-6, orderState(orderSn));

        TestSupport.server().setLockControl(true);
        tap(a, R.id.tv_look_car);
        assertEquals(PayBookCarActivity.class.getName(), next(a).getComponent().getClassName());
        for (int i = 0; i < 3; i++) {
            TestSupport.settle(); // the return result is polled once a second
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Outside a parking area → need_move prompt; in a no-parking area → illegal-stop notice only. */
    @Test
    public void returnChecksParkingArea() {
        String orderSn = ride("13800001505", "100009");
        BookingUseCarActivity a = rideScreen("100009", orderSn);
        TestSupport.fix(TestSupport.LAT + 0.001, TestSupport.LNG + 0.001);
        tap(a, R.id.tv_look_car);
        Dialog d = dialog("当前不在停车点", 0);
        assertEquals("确定还车", ((TextView) d.findViewById(R.id.dialog_positive)).getText().toString());
        d.findViewById(R.id.dialog_negative).performClick();

        SystemClock.sleep(5000); // the app takes a fix every 5 s
        TestSupport.fix(TestSupport.LAT + 0.003, TestSupport.LNG);
        tap(a, R.id.tv_look_car);
        d = dialog("当前位于禁停区", 0);
        assertEquals("我知道了", ((TextView) d.findViewById(R.id.dialog_negative)).getText().toString());
        assertFalse(d.findViewById(R.id.dialog_positive).isShown());
        assertEquals(1, orderState(orderSn));
    }

    /** The ride's fee: after a minute more on the clock the screen shows the server's fee for the ride time. */
    @Test
    public void feeFollowsRideTime() {
        String orderSn = ride("13800001506", "100010");
        SystemClock.sleep(TimeUnit.MINUTES.toMillis(12));
        BookingUseCarActivity a = rideScreen("100010", orderSn);
        // 2.00 for the first 10 minutes, then 0.20 a minute.
        assertEquals("当前费用：2.40元", text(a, R.id.tv_remain_time));
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> text(a, R.id.tv_remain_time).equals("当前费用：2.60元"));
        assertTrue(TestSupport.screenText().contains("骑行中"));
    }
}

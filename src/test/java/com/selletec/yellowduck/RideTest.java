/*
 * Exercises the car-info, scanner, typed-number and booking screens under Robolectric against the
 * server of this class's own sandbox. Before the class the api.base.url system property is pointed
 * at that server's port, and afterwards it is restored to its earlier value or cleared. Activities
 * opened through start are recorded and paused, stopped and destroyed after each test, so screens
 * of one test do not outlive it. api, hasOrder and dialog read server state and drive the app's
 * confirmation dialogs, and booking creates a booking through the API before opening its screen.
 */
package com.selletec.yellowduck;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selletec.yellowduck.module.activity.BookingUseCarActivity;
import com.selletec.yellowduck.module.activity.CarInfoActivity;
import com.selletec.yellowduck.module.activity.InputDeviceCodeActivity;
import com.selletec.yellowduck.module.activity.LockingActivity;
import com.selletec.yellowduck.module.activity.ReportFaultActivity;
import com.selletec.yellowduck.module.model.bean.CarBean;
import com.selletec.yellowduck.zxing.CaptureActivity;
import com.selletec.yellowduck.zxing.bean.ZxingConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.selletec.yellowduck.AccountTest.text;
import static com.selletec.yellowduck.TestSupport.next;
import static com.selletec.yellowduck.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Car info, scanner, typed number and booking. The backend package is
 * instrumented so that the backend stand-in keeps Robolectric's clock, as the phone does: its
 * bookings run out and its fees grow when the test moves the clock. This gives these classes their
 * own sandbox and so their own backend stand-in (bikes 100001-100010 are theirs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend")
public class RideTest {
    /**
     * The property value seen before this class ran, or null if it was unset, so restoreUrl can
     * put it back.
     */
    private static String savedUrl;
    /**
     * Every controller opened through start during the current test; emptied by destroy.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void ownServer() {
        savedUrl = System.getProperty("api.base.url");
        // Sends the app's requests to the server of this sandbox instead of one belonging to
        // another sandbox.
        System.setProperty("api.base.url", "http://127.0.0.1:" + TestSupport.server().port() + "/");
    }

    @AfterClass
    public static void restoreUrl() {
        // Cleared rather than set, because System.setProperty rejects a null value.
        if (savedUrl == null) {
            System.clearProperty("api.base.url");
        } else {
            System.setProperty("api.base.url", savedUrl);
        }
    }

    @After
    public void destroy() {
        // Runs each screen opened in the test through its teardown before the next test starts.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        started.clear();
    }

    static <T extends Activity> T start(Class<T> c, Intent intent) {
        ActivityController<T> ac = Robolectric.buildActivity(c, intent).setup();
        started.add(ac);
        // Idling the main looper after setup lets work the screen posted while starting run before
        // the test looks at it.
        TestSupport.idle();
        return ac.get();
    }

    /**
     * Explicit intent for the given class with the application as context.
     */
    static Intent intent(Class<?> c) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), c);
    }

    /** Calls the backend as the logged-in user (SP user_id/sign); asserts status 0 and returns "data". */
    static JsonObject api(String method, String... kv) {
        JsonObject r = TestSupport.call(method, kv);
        assertEquals(r.toString(), 0, r.get("status").getAsInt());
        return r.getAsJsonObject("data");
    }

    /**
     * Whether the server reports an order for the logged-in user, a booking included, through the
     * current call.
     */
    static boolean hasOrder() {
        return api("current").get("has_order").getAsBoolean();
    }

    /** The shown CustomDialog whose title is this text; clicks one of its buttons when id != 0. */
    static Dialog dialog(String title, int button) {
        // Waits for the title to be on screen, then requires the latest dialog's title to equal it
        // exactly so an older dialog is never clicked; a button id of 0 only checks the dialog.
        TestSupport.waitFor(() -> TestSupport.screenText().contains(title));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) d.findViewById(R.id.dialog_title)).getText().toString());
        if (button != 0) {
            d.findViewById(button).performClick();
            TestSupport.idle();
        }
        return d;
    }

    /** A scanned number shows the car; unlock → LockingActivity {"bicycle_sn"}. */
    @Test
    public void carInfoShowsCarAndUnlocks() {
        TestSupport.user("13800001401");
        CarInfoActivity a = start(CarInfoActivity.class, intent(CarInfoActivity.class)
                .putExtra("bicycle_sn", "100001").putExtra("type", "scan"));
        // The screen fetches the car by the scanned number; battery and range come from the
        // server's data for bike 100001.
        TestSupport.waitFor(() -> text(a, R.id.tv_car_number).equals("车辆编号：100001"));
        assertEquals("电量92%", text(a, R.id.tv_battery));
        assertEquals("可骑行36.8公里", text(a, R.id.tv_mile));
        tap(a, R.id.tv_unlock);
        Intent n = next(a);
        assertEquals(LockingActivity.class.getName(), n.getComponent().getClassName());
        assertEquals("100001", n.getStringExtra("bicycle_sn"));
    }

    /** A QR code in a preview frame comes back as "codedContent" with RESULT_OK. */
    @Test
    public void scannerReturnsDecodedCode() throws Exception {
        // Registers a camera with id 0 so the capture screen has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ZxingConfig config = new ZxingConfig();
        config.setDecodeBarCode(false);
        config.setReactColor(R.color.color67D12A);
        config.setScanLineColor(R.color.color67D12A);
        CaptureActivity a = start(CaptureActivity.class, intent(CaptureActivity.class)
                .putExtra("zxingConfig", config).putExtra("from", 0));
        SurfaceView surface = a.findViewById(R.id.surface_view);
        SurfaceHolder holder = surface.getHolder();
        // Robolectric creates no real surface, so the callbacks registered on the fake holder are
        // called by hand; iterating a copy keeps a callback that changes the list from disturbing
        // the loop.
        for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            cb.surfaceCreated(holder);
        }
        // The stand-in camera previews 640x480 NV21: a Y plane, then the chroma.
        int w = 640, h = 480;
        String code = "https://yd.example/scan?sn=100002";
        // A 240x240 QR code is drawn into the middle of the 640x480 Y plane: x offset 200 =
        // (640-240)/2, y offset 120 = (480-240)/2; the frame is 640*480*3/2 = 460800 bytes, filled
        // with the light value 0xEE, and dark modules get 16 at index (120+y)*640+200+x.
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 0xEE);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.get(x, y)) {
                    frame[(120 + y) * w + 200 + x] = 16;
                }
            }
        }
        // Feeds the frame straight to the preview callback; decoding runs asynchronously, so the
        // test waits for the screen to finish with its result.
        a.onPreviewFrame(frame, null);
        TestSupport.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(code, shadowOf(a).getResultIntent().getStringExtra("codedContent"));
    }

    /** Empty → toast; a number → CarInfoActivity {"carBean"}; from≠0 → ReportFaultActivity. */
    @Test
    public void typedNumberLooksUpCar() {
        TestSupport.user("13800001402");
        InputDeviceCodeActivity a = start(InputDeviceCodeActivity.class, intent(InputDeviceCodeActivity.class));
        // An empty field is refused with a toast before any lookup.
        tap(a, R.id.tv_sure);
        assertEquals("请输入车辆编号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edt_code)).setText("100003");
        tap(a, R.id.tv_sure);
        Intent n = next(a);
        assertEquals(CarInfoActivity.class.getName(), n.getComponent().getClassName());
        assertEquals("100003", ((CarBean) n.getSerializableExtra("carBean")).bicycle_sn);

        // With from=1 the same number goes on to ReportFaultActivity as bicycle_sn instead of a
        // CarBean to CarInfoActivity.
        InputDeviceCodeActivity f = start(InputDeviceCodeActivity.class, intent(InputDeviceCodeActivity.class).putExtra("from", 1));
        ((EditText) f.findViewById(R.id.edt_code)).setText("100003");
        tap(f, R.id.tv_sure);
        n = next(f);
        assertEquals(ReportFaultActivity.class.getName(), n.getComponent().getClassName());
        assertEquals("100003", n.getStringExtra("bicycle_sn"));
    }

    static BookingUseCarActivity booking(String mobile, String sn) {
        TestSupport.user(mobile);
        // The booking is made on the server first, so the screen opened with type 1 finds it when
        // it loads.
        api("bookCar", "bicycle_sn", sn);
        BookingUseCarActivity a = start(BookingUseCarActivity.class, intent(BookingUseCarActivity.class)
                .putExtra("bicycle_sn", sn).putExtra("type", 1));
        TestSupport.waitFor(() -> text(a, R.id.tv_car_number).equals("车辆编号：" + sn));
        return a;
    }

    /** The booked car with its 15-minute countdown; found it → unlock → LockingActivity. */
    @Test
    public void bookingShowsCarAndUnlocks() {
        BookingUseCarActivity a = booking("13800001403", "100005");
        assertTrue(TestSupport.screenText().contains("预约用车"));
        // Either value is accepted because a second may already have passed since the booking.
        assertTrue(text(a, R.id.tv_remain_time).matches("预约剩余：(15:00|14:59)"));
        a.onRegeocodeSearched(null, 1804); // a failed lookup after a pan reloads nothing
        tap(a, R.id.tv_look_car);
        // Confirming the dialog is what starts LockingActivity with the booked bike.
        dialog("您已找到预订车辆 ，确定开锁？", R.id.dialog_positive);
        Intent n = next(a);
        assertEquals(LockingActivity.class.getName(), n.getComponent().getClassName());
        assertEquals("100005", n.getStringExtra("bicycle_sn"));
    }

    /** Cancel booking, and the countdown running out, both end the booking on the server. */
    @Test
    public void bookingEndsByCancelOrCountdown() {
        BookingUseCarActivity a = booking("13800001404", "100001");
        assertTrue(hasOrder());
        tap(a, R.id.tv_cancle_book);
        // Confirming the cancel dialog ends the booking on the server, the screen finishes and
        // current no longer reports an order.
        dialog("是否取消预订用车？", R.id.dialog_positive);
        TestSupport.waitFor(a::isFinishing);
        assertEquals("已取消预约", ShadowToast.getTextOfLatestToast());
        assertFalse(hasOrder());

        BookingUseCarActivity b = booking("13800001405", "100003");
        // Advancing 898 s of the 900 s countdown leaves 2 s, or 1 s if a second had already
        // passed, so the screen must still be open; 3 s more passes zero, and both the screen and
        // the server's booking must end.
        ShadowLooper.idleMainLooper(14 * 60 + 58, TimeUnit.SECONDS);
        assertTrue(text(b, R.id.tv_remain_time).matches("预约剩余：00:0[12]"));
        assertFalse(b.isFinishing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TestSupport.waitFor(b::isFinishing);
        assertEquals("预约剩余：00:00", text(b, R.id.tv_remain_time));
        assertEquals("已取消预约", ShadowToast.getTextOfLatestToast());
        assertFalse(hasOrder());
    }
}

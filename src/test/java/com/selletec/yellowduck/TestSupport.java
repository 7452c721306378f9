package com.selletec.yellowduck;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.selletec.yellowduck.common.ApiServiceManager;
import com.selletec.yellowduck.common.AppConstant;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.utils.SPUtil;

import org.robolectric.shadows.ShadowLooper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: one backend stand-in per JVM, a logged-in user, a location fix, waiting for replies. */
public final class TestSupport {
    public static final double LAT = 30.2741, LNG = 120.1551;
    private static BackendServer server;

    private TestSupport() {
    }

    /** The backend stand-in on 127.0.0.1, started once; the app's base URL points at it. */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
            server.seedAround(LAT, LNG);
        }
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** A UserModel whose base URL has nothing listening (ApiServiceManager reads the URL once: built while it points there). */
    public static UserModel offlineModel() {
        try {
            int port;
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            Field f = ApiServiceManager.class.getDeclaredField("instance");
            f.setAccessible(true);
            Object shared = f.get(null);
            String url = System.getProperty("api.base.url");
            try {
                f.set(null, null);
                System.setProperty("api.base.url", "http://127.0.0.1:" + port + "/");
                return new UserModel();
            } finally {
                f.set(null, shared);
                System.setProperty("api.base.url", url);
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Hands the screen's presenter this UserModel; returns the one it had. */
    public static UserModel useModel(Activity a, UserModel model) {
        try {
            Field p = com.selletec.yellowduck.base.BaseActivity.class.getDeclaredField("mPresenter");
            p.setAccessible(true);
            Object presenter = p.get(a);
            Field m = presenter.getClass().getDeclaredField("userModel");
            m.setAccessible(true);
            UserModel old = (UserModel) m.get(presenter);
            m.set(presenter, model);
            return old;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A consented, located user; logged in (verified, deposit paid) unless mobile is null. */
    public static void user(String mobile) {
        server();
        freshPrefs();
        SPUtil sp = SPUtil.getInstance();
        sp.putBoolean("isAgree", true);
        sp.putString("lat", LAT + "");
        sp.putString("lon", LNG + "");
        sp.putString("city", "杭州市");
        if (mobile != null) {
            String[] session = server.session(mobile, true);
            sp.putString("user_id", session[0]);
            sp.putString("sign", session[1]);
            sp.putString("mobile", mobile);
            sp.putInt("verify_state", 1);
            sp.putInt("deposit_state", 1);
            sp.putString("available_state", "1");
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    /** What the app keeps in statics outlives a test: SPUtil's preferences (of the first application), the last click time and the FileProvider's folders. */
    public static void freshPrefs() {
        try {
            Field f = SPUtil.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
            f = com.selletec.yellowduck.utils.CommonUtil.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.set(null, 0L);
            f = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A small photo, as the camera or the album hands it over (JPEG, no EXIF). */
    public static byte[] photo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /** Delivers a location fix to the app's location listeners. */
    public static void fix(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        idle();
    }

    /** A form POST to the backend stand-in, as the app's own calls are made; returns the whole reply. */
    public static JsonObject post(String method, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server().port() + "/api/" + method).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** post() as the logged-in user (SP user_id and sign). */
    public static JsonObject call(String method, String... kv) {
        SPUtil sp = SPUtil.getInstance();
        List<String> form = new ArrayList<>(Arrays.asList("user_id", sp.getString("user_id"), "sign", sp.getString("sign")));
        form.addAll(Arrays.asList(kv));
        return post(method, form.toArray(new String[0]));
    }

    /** A tap as a user makes it: later than the 500 ms click throttle, then the main looper runs. */
    public static void tap(Activity a, int id) {
        SystemClock.sleep(1000);
        a.findViewById(id).performClick();
        idle();
    }

    /** The next screen the activity starts, once it has started one. */
    public static Intent next(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The view with this id in whichever window shows it (a pop-up). */
    public static View shown(int id) {
        for (View root : windows()) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("not shown: " + id);
    }

    public static boolean loggedIn() {
        return AppConstant.isLogin();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (server replies arrive from the io threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; screen:\n" + screenText()
                        + "toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending server replies arrive for a while. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Every window's root view (activity and dialogs), bottom first. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> c = Class.forName("android.view.WindowManagerGlobal");
            Object global = c.getMethod("getInstance").invoke(null);
            Field f = c.getDeclaredField("mViews");
            f.setAccessible(true);
            return new ArrayList<>((List<View>) f.get(global));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts shown in all windows, one per line. */
    public static String screenText() {
        StringBuilder sb = new StringBuilder();
        for (View root : windows()) {
            if (root.isShown()) {
                texts(root, sb);
            }
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                sb.append(t.toString().trim()).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb);
            }
        }
    }
}

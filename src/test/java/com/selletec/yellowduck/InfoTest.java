/*
 * Exercises the message, trip, article, advert, fault-report and parking-report screens under
 * Robolectric against BackendServer. Data is seeded by calling server endpoints through
 * TestSupport.call, screens are started with Robolectric, and results are read from started
 * intents, toasts, web view shadows, or by reflection into the server's private field w and its
 * named collections. ride finds a free bicycle and completes an order on it; faultScreen and
 * parkScreen open the report screens ready for input; faults and parkReports keep only records
 * whose user_id equals the one in SP.
 */
package com.selletec.yellowduck;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selletec.yellowduck.module.activity.AdvActivity;
import com.selletec.yellowduck.module.activity.AppealDetailActivity;
import com.selletec.yellowduck.module.activity.DetailWebViewActivity;
import com.selletec.yellowduck.module.activity.EndRideActivity;
import com.selletec.yellowduck.module.activity.MessageActivity;
import com.selletec.yellowduck.module.activity.MyWebViewActivity;
import com.selletec.yellowduck.module.activity.ReportFaultActivity;
import com.selletec.yellowduck.module.activity.ReportParkActivity;
import com.selletec.yellowduck.module.activity.ScheduleActivity;
import com.selletec.yellowduck.utils.SPUtil;
import com.youth.banner.Banner;
import com.youth.banner.holder.BannerImageHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, trips, articles and adverts in web views, fault and parking reports. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    /** A fault report and an appeal each leave a message; only the appeal's leads on. */
    @Test
    public void messagesShowFaultAndOpenAppeal() throws Exception {
        TestSupport.user("13944000001");
        // A completed order is needed before an appeal can be made on it.
        String orderSn = ride().get("order_sn").getAsString();
        TestSupport.call("complaint", "order_sn", orderSn, "appeal_content", "没骑却扣费");
        String appealId = null;
        // Looks up the appeal on this order in the server's map, so the id the message must carry
        // is known.
        for (Map<String, Object> a : this.<Map<String, Map<String, Object>>>held("appeals").values()) {
            if (orderSn.equals(a.get("order_sn"))) appealId = (String) a.get("appeal_id");
        }
        // Fault type "2" shows as 刹车故障 in the message text checked below.
        TestSupport.call("addFault", "bicycle_sn", "100001", "fault_type", "2", "fault_content", "");
        Activity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recv_message);
        // The list fills asynchronously; the test waits until all four entries are there.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(TestSupport.screenText().contains("车辆编号：100001\n故障类型：刹车故障"));
        // The first entry starts no activity; the second opens the appeal detail with that
        // appeal's id.
        tap(list, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
        tap(list, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppealDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(appealId, next.getStringExtra("appeal_id"));
    }

    /** A finished ride is listed; tapping it opens its summary. */
    @Test
    public void tripsListFinishedRide() throws Exception {
        TestSupport.user("13944000002");
        JsonObject order = ride();
        String orderSn = order.get("order_sn").getAsString();
        Activity a = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recv_schedule);
        // Waits for the loaded list, shown by the order number in the screen text.
        TestSupport.waitFor(() -> TestSupport.screenText().contains("订单编号：" + orderSn));
        tap(list, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EndRideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.get("order_id").getAsString(), next.getStringExtra("order_id"));
    }

    /** The article named by "type" is shown in the web view under its title. */
    @Test
    public void articleShownByType() {
        TestSupport.user("13944000003");
        Activity a = Robolectric.buildActivity(MyWebViewActivity.class,
                new Intent().putExtra("type", "7")).setup().get();
        WebView web = a.findViewById(R.id.web_view);
        // The article arrives as data for loadDataWithBaseURL, not as a URL, so that is what the
        // test waits on.
        TestSupport.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("扫码或输入车辆编号开锁"));
        assertTrue(TestSupport.screenText().contains(a.getString(R.string.newinfo_title_guide)));
    }

    /** An advert's banner shows its picture and opens its link (made absolute) under its title; close ends the screen. */
    @Test
    public void advertOpensLinkThenCloses() {
        TestSupport.user("13944000004");
        // The picture is uploaded first so adv_image is a URL the server serves; NO_WRAP keeps the
        // base64 on one line inside the JSON.
        Activity a = Robolectric.buildActivity(AdvActivity.class, new Intent().putExtra("adv",
                "[{\"adv_image\":\"" + TestSupport.call("upload", "pic", Base64.encodeToString(TestSupport.photo(), Base64.NO_WRAP))
                        .getAsJsonObject("data").get("url").getAsString()
                        + "\",\"adv_link\":\"www.example.com/spring\",\"title\":\"春季活动\"}]")).setup().get();
        TestSupport.idle();
        Banner banner = a.findViewById(R.id.banner);
        // The banner's ViewPager2 keeps its pages in a RecyclerView, its first child.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // Waits until the current page's image has loaded before clicking that page.
        TestSupport.waitFor(() -> ((BannerImageHolder) pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()))
                .imageView.getDrawable() != null);
        pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("春季活动", next.getStringExtra("title"));
        Activity d = Robolectric.buildActivity(DetailWebViewActivity.class, next).setup().get();
        assertEquals("http://www.example.com/spring", shadowOf((WebView) d.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(TestSupport.screenText().contains("春季活动"));
        a.findViewById(R.id.iv_close).performClick();
        TestSupport.idle();
        assertTrue(a.isFinishing());
    }

    /** Ticked types, text, a typed number and a camera photo reach the server; the screen closes. */
    @Test
    public void faultReportReachesServer() throws Exception {
        TestSupport.user("13944000005");
        Activity a = faultScreen();
        RecyclerView types = a.findViewById(R.id.recv_fault);
        // Ticking items 0 and 3 is stored on the server as their names joined by a comma in list
        // order.
        tap(types, 0);
        tap(types, 3);
        ((EditText) a.findViewById(R.id.edt_content)).setText("后轮没气");
        ((EditText) a.findViewById(R.id.edt_number)).setText("100003");
        TestSupport.tap(a, R.id.iv_carame);
        TestSupport.shown(R.id.tv_popup_camera).performClick();
        // The camera intent names an output URI in EXTRA_OUTPUT; writing the photo there and
        // delivering RESULT_OK plays the camera app's part.
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        try (OutputStream out = a.getContentResolver().openOutputStream(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(TestSupport.photo());
        }
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        a.findViewById(R.id.tv_commit).performClick();
        TestSupport.waitFor(a::isFinishing);
        Map<String, Object> f = faults().get(0);
        // The photo was uploaded and replaced by a URL on the local server.
        assertTrue(((String) f.get("fault_image")).startsWith("http://127.0.0.1"));
        assertEquals("100003", f.get("bicycle_sn"));
        assertEquals("车锁故障,轮胎故障", f.get("fault_type_name"));
        assertEquals("后轮没气", f.get("fault_content"));
    }

    /** A parking report at the given place reaches the server; the screen closes. */
    @Test
    public void parkReportReachesServer() throws Exception {
        TestSupport.user("13944000006");
        Activity a = parkScreen();
        ((EditText) a.findViewById(R.id.edt_number)).setText("100004");
        ((EditText) a.findViewById(R.id.edt_address)).setText("文三路口");
        ((EditText) a.findViewById(R.id.edt_content)).setText("停在盲道上");
        a.findViewById(R.id.tv_commit).performClick();
        TestSupport.waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.newinfo_report_ok), ShadowToast.getTextOfLatestToast());
        Map<String, String> p = parkReports().get(0);
        assertEquals("100004", p.get("bicycle_sn"));
        assertEquals("文三路口", p.get("report_address"));
        assertEquals("停在盲道上", p.get("content"));
        // The position comes from the lng and lat extras parkScreen puts on the intent.
        assertEquals(TestSupport.LNG + "", p.get("lng"));
        assertEquals(TestSupport.LAT + "", p.get("lat"));
    }

    /** A report without a number, or a fault without a type, is refused before sending. */
    @Test
    public void reportsNeedNumberAndType() throws Exception {
        TestSupport.user("13944000007");
        Activity a = faultScreen();
        // One type ticked but no number: the refusal is about the number.
        tap(a.findViewById(R.id.recv_fault), 1);
        a.findViewById(R.id.tv_commit).performClick();
        TestSupport.idle();
        assertEquals(a.getString(R.string.newinfo_input_number), ShadowToast.getTextOfLatestToast());
        // Tapping item 1 again unticks it, so with number and text filled the refusal is now about
        // the missing type.
        tap(a.findViewById(R.id.recv_fault), 1);
        ((EditText) a.findViewById(R.id.edt_number)).setText("100005");
        ((EditText) a.findViewById(R.id.edt_content)).setText("车把松了");
        a.findViewById(R.id.tv_commit).performClick();
        TestSupport.settle();
        assertEquals(a.getString(R.string.newinfo_choose_fault), ShadowToast.getTextOfLatestToast());
        Activity p = parkScreen();
        // A parking report with every field empty is refused for its number as well.
        p.findViewById(R.id.tv_commit).performClick();
        TestSupport.settle();
        assertEquals(a.getString(R.string.newinfo_input_number), ShadowToast.getTextOfLatestToast());
        // Neither screen sent anything nor closed.
        assertTrue(faults().isEmpty() && parkReports().isEmpty() && !a.isFinishing() && !p.isFinishing());
    }

    private Activity faultScreen() {
        Activity a = Robolectric.buildActivity(ReportFaultActivity.class).setup().get();
        RecyclerView types = a.findViewById(R.id.recv_fault);
        // Waits until the six fault types have loaded, so taps by position find their items.
        TestSupport.waitFor(() -> types.getAdapter().getItemCount() == 6);
        return a;
    }

    private Activity parkScreen() {
        return Robolectric.buildActivity(ReportParkActivity.class, new Intent()
                .putExtra("lng", TestSupport.LNG + "").putExtra("lat", TestSupport.LAT + "")).setup().get();
    }

    private static void tap(RecyclerView list, int position) {
        // Idling first lets the list lay out so the holder for the position exists; idling after
        // lets the click's work finish before the caller checks.
        TestSupport.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idle();
    }

    /** A ride on a free bicycle, started and ended on the server (unpaid); returns its order. */
    private static JsonObject ride() throws Exception {
        // Counts down from 100010 until preAddOrder answers 0; the loop has no lower bound, so it
        // keeps trying while the server refuses.
        for (int sn = 100010; ; sn--) {
            JsonObject r = TestSupport.call("preAddOrder", "bicycle_sn", "" + sn);
            if (r.get("status").getAsInt() == 0) {
                String orderSn = r.getAsJsonObject("data").get("order_sn").getAsString();
                TestSupport.call("effectOrder", "order_sn", orderSn, "is_effect", "1");
                TestSupport.call("effectReturnOrder", "order_sn", orderSn, "is_effect", "1");
                // Returns the data of the preAddOrder answer, holding order_sn and order_id.
                return r.getAsJsonObject("data");
            }
        }
    }

    /** A collection the backend stand-in keeps in its World. */
    @SuppressWarnings("unchecked")
    private <T> T held(String name) throws Exception {
        // Reads the server's private field w by reflection, then a named field of that object.
        Field f = BackendServer.class.getDeclaredField("w");
        f.setAccessible(true);
        Object w = f.get(TestSupport.server());
        Field g = w.getClass().getDeclaredField(name);
        g.setAccessible(true);
        return (T) g.get(w);
    }

    private List<Map<String, Object>> faults() throws Exception {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> f : this.<Map<String, Map<String, Object>>>held("faults").values()) {
            // The stored user_id is turned into a string before comparing, since its stored type
            // is not fixed here.
            if (SPUtil.getInstance().getString("user_id").equals("" + f.get("user_id"))) l.add(f);
        }
        return l;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> parkReports() throws Exception {
        List<Map<String, String>> l = new ArrayList<>();
        // The logs list holds entries with a type and a fields map; only reportPark entries of
        // this user are kept.
        for (Map<String, Object> e : this.<List<Map<String, Object>>>held("logs")) {
            Map<String, String> p = (Map<String, String>) e.get("fields");
            if ("reportPark".equals(e.get("type")) && SPUtil.getInstance().getString("user_id").equals(p.get("user_id"))) l.add(p);
        }
        return l;
    }
}

/*
 * Drives the payment, ride-summary, appeal, deposit and Bluetooth screens under Robolectric
 * against the test server reached through TestSupport, then checks both what the screens show and
 * what the server stored. Each test logs in a user with a new number, and finishedRide builds an
 * ended, unpaid ride through the server API before the screen under test is opened with that
 * ride's keys. Server state is read back through TestSupport.call, and data unwraps each reply
 * after asserting status 0. The static counter behind mobile keeps the tests of this class from
 * reusing an account.
 */
package com.selletec.yellowduck;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selletec.yellowduck.module.activity.AppealDetailActivity;
import com.selletec.yellowduck.module.activity.ComplaintActivity;
import com.selletec.yellowduck.module.activity.DepositRechargeActivity2;
import com.selletec.yellowduck.module.activity.EndRideActivity;
import com.selletec.yellowduck.module.activity.OpenBlueToothActivity;
import com.selletec.yellowduck.module.activity.PayBookCarActivity;
import com.selletec.yellowduck.module.activity.RechargeActivity;
import com.selletec.yellowduck.module.activity.RegiestFinishActivity;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import static com.selletec.yellowduck.TestSupport.next;
import static com.selletec.yellowduck.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying a ride, its summary and rating, appeals, the deposit, turning Bluetooth on. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Shared by all tests of the class and only ever incremented, so each call to mobile yields a
     * number not handed out before in this run.
     */
    private static int counter;

    /**
     * Builds a phone number from a fixed prefix and the counter padded to seven digits: the first
     * call gives 13970000001, the twelfth 13970000012.
     */
    private static String mobile() {
        return "1397" + String.format("%07d", ++counter);
    }

    /** Alipay answers unpaid and the screen stays; then the balance pays → ride summary. */
    @Test
    public void payRideByAlipayThenFromBalance() {
        TestSupport.user(mobile());
        String[] ride = finishedRide();
        // Tops the wallet up by 10 through charging and has the server mark that recharge paid, so
        // the balance is 10.00 against the 2.00 due.
        TestSupport.server().markPaid(data(TestSupport.call("charging", "amount", "10")).get("pdr_sn").getAsString());
        PayBookCarActivity a = payScreen(ride[0]);
        String screen = TestSupport.screenText();
        assertTrue(screen, screen.contains("应付金额：2.00元") && screen.contains("账户余额：10.00元"));

        // The Alipay attempt must leave the order untouched: the screen stays open and order_state
        // stays -4, the value finishedRide saw for an ended, unpaid ride.
        a.findViewById(R.id.rb_zhifubao).performClick();
        tap(a, R.id.tv_pay);
        TestSupport.waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(-4, order(ride[1]).get("order_state").getAsInt());

        // Paying from the balance takes 2.00 off 10.00, hence 8.00 available afterwards;
        // order_state becomes 2 and the order_id is handed on to EndRideActivity.
        a.findViewById(R.id.rb_balance).performClick();
        tap(a, R.id.tv_pay);
        Intent next = next(a);
        assertEquals(EndRideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ride[1], next.getStringExtra("order_id"));
        assertEquals(2, order(ride[1]).get("order_state").getAsInt());
        assertEquals("8.00", data(TestSupport.call("getWalletInfo")).get("available_recharge").getAsString());
    }

    /** payMoney: a short wallet (109) → RechargeActivity with the amount; a coupon takes the amount off. */
    @Test
    public void shortWalletGoesToRechargeAndCouponPays() {
        TestSupport.user(mobile());
        String[] ride = finishedRide();
        PayBookCarActivity a = payScreen(ride[0]);
        // With no balance at all the first tap ends in RechargeActivity, carrying the 2.00 due as
        // order_amount.
        tap(a, R.id.tv_pay);
        Intent recharge = next(a);
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("2.00", recharge.getStringExtra("order_amount"));
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());

        // The coupon list loads asynchronously, so the test waits for its single row before
        // selecting it; the selected check mark confirms the choice before paying again.
        RecyclerView coupons = a.findViewById(R.id.recy_coupons);
        TestSupport.waitFor(() -> coupons.getChildCount() == 1);
        coupons.getChildAt(0).performClick();
        TestSupport.idle();
        assertTrue(coupons.getChildAt(0).findViewById(R.id.iv_check).isSelected());
        tap(a, R.id.tv_pay);
        assertEquals(EndRideActivity.class.getName(), next(a).getComponent().getClassName());
        // The coupon covers the whole 2.00, so the order is paid with pay_amount 0.00 and the
        // coupon no longer appears in the user's list.
        JsonObject o = order(ride[1]);
        assertEquals(2, o.get("order_state").getAsInt());
        assertEquals("0.00", o.get("pay_amount").getAsString());
        assertEquals(0, data(TestSupport.call("getCouponList", "page", "1")).getAsJsonArray("items").size());
    }

    /** The summary of "order_id", a rating with tags kept by the server, then → ComplaintActivity. */
    @Test
    public void endRideRatesAndLeadsToComplaint() {
        TestSupport.user(mobile());
        String[] ride = finishedRide();
        // The summary is loaded by order_id; waiting for six tag rows and an enabled submit button
        // makes sure the data arrived before anything is tapped.
        EndRideActivity a = Robolectric.buildActivity(EndRideActivity.class,
                new Intent().putExtra("order_id", ride[1])).setup().get();
        RecyclerView tags = a.findViewById(R.id.recy_tags);
        TestSupport.waitFor(() -> tags.getChildCount() == 6 && a.findViewById(R.id.tv_submit).isEnabled());
        String screen = TestSupport.screenText();
        assertTrue(screen, screen.contains("车辆编号：" + ride[2]) && screen.contains("2.00元"));

        ((RatingBar) a.findViewById(R.id.rating_bar)).setRating(4);
        // The rows at positions 0 and 2 are expected to come back from the server as comment_tag
        // "1,3".
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        ((EditText) a.findViewById(R.id.edt_comment)).setText("车很好骑");
        tap(a, R.id.tv_submit);
        TestSupport.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject o = order(ride[1]);
        assertEquals(1, o.get("is_comment").getAsInt());
        assertEquals(4, o.get("star_num").getAsInt());
        assertEquals("1,3", o.get("comment_tag").getAsString());
        assertEquals("车很好骑", o.get("comment").getAsString());

        // The complaint screen is keyed by order_sn, not by the order_id the summary was opened
        // with.
        tap(a, R.id.tv_complaint);
        Intent next = next(a);
        assertEquals(ComplaintActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ride[0], next.getStringExtra("order_sn"));
    }

    /** An appeal with text and an album photo reaches the server; AppealDetailActivity shows it. */
    @Test
    public void complaintWithPhotoThenAppealDetail() throws Exception {
        TestSupport.user(mobile());
        String[] ride = finishedRide();
        ComplaintActivity a = Robolectric.buildActivity(ComplaintActivity.class,
                new Intent().putExtra("order_sn", ride[0])).setup().get();
        ((EditText) a.findViewById(R.id.edt_content)).setText("费用多扣了");
        // Committing with text but without a picture must be refused with a toast, so a photo is
        // required.
        tap(a, R.id.tv_commit);
        assertEquals("请上传周围环境图片", ShadowToast.getTextOfLatestToast());

        // The camera icon opens a popup whose album entry starts a pick; other started-for-result
        // intents may come first, and the loop skips them until the pick is found.
        tap(a, R.id.iv_carame);
        TestSupport.shown(R.id.tv_popup_album).performClick();
        TestSupport.idle();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        while (!Intent.ACTION_PICK.equals(pick.intent.getAction())) {
            pick = shadowOf(a).getNextStartedActivityForResult();
        }
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The content resolver is made to serve the test picture's bytes for this URI, so the
        // activity can read the chosen image when the result arrives.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(TestSupport.photo()));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertNotNull(((ImageView) a.findViewById(R.id.iv_carame)).getDrawable());
        tap(a, R.id.tv_commit);
        // Upload and submit run asynchronously; the screen finishing marks success.
        TestSupport.waitFor(a::isFinishing);
        assertEquals("申诉已提交", ShadowToast.getTextOfLatestToast());

        // The appeal id is taken from the user's messages: entries with msg_type "3" carry
        // appeal_id, and if several match the last one wins.
        String appealId = null;
        for (JsonElement m : data(TestSupport.call("getMessages", "page", "1")).getAsJsonArray("items")) {
            if ("3".equals(m.getAsJsonObject().get("msg_type").getAsString())) {
                appealId = m.getAsJsonObject().get("appeal_id").getAsString();
            }
        }
        JsonObject appeal = data(TestSupport.call("getAppealInfo", "appeal_id", appealId));
        // A stored image address on the test server shows the photo was uploaded and its server
        // address saved with the appeal.
        assertTrue(appeal.get("appeal_image").getAsString().startsWith("http://127.0.0.1"));
        AppealDetailActivity d = Robolectric.buildActivity(AppealDetailActivity.class, new Intent().putExtra("appeal_id", appealId)).setup().get();
        TestSupport.waitFor(() -> TestSupport.screenText().contains("申诉内容：费用多扣了"));
        assertTrue(TestSupport.screenText().contains("订单编号：" + ride[0]));
        String place = TestSupport.screenText();
        d.onRegeocodeSearched(null, 1804); // the lookup of the place failed: the screen stays as it is
        assertEquals(place, TestSupport.screenText());
    }

    /** The "deposit" extra is paid (Alipay answers unpaid), deposit-free and a card by WeChat are unpaid. */
    @Test
    public void depositByAlipayCardByWechatAndDepositFree() {
        // newUser leaves the user without a paid deposit, so the deposit screen has something to
        // pay.
        newUser(mobile());
        DepositRechargeActivity2 a = Robolectric.buildActivity(DepositRechargeActivity2.class,
                new Intent().putExtra("deposit", "50")).setup().get();
        assertTrue(TestSupport.screenText().contains("押金：50元"));
        // Opened with a "deposit" extra rather than from registration, the progress strip stays
        // hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_progress).getVisibility());

        // Both buttons end in the same toast; tapForToast clears toasts first, so the second wait
        // cannot pass on the toast of the first tap.
        tapForToast(a, R.id.tv_zhima, "取消支付");
        tapForToast(a, R.id.tv_pay, "取消支付");
        assertFalse(a.isFinishing());
        // The test expects a pending payment after these taps: markPaid(null) succeeds, and the
        // wallet then holds the 50.00 from the extra with deposit_free still 0.
        assertTrue(TestSupport.server().markPaid(null));
        JsonObject wallet = data(TestSupport.call("getWalletInfo"));
        assertEquals("50.00", wallet.get("deposit").getAsString());
        assertEquals(0, wallet.get("deposit_free").getAsInt());

        RecyclerView cards = a.findViewById(R.id.recy_card);
        TestSupport.waitFor(() -> cards.getChildCount() == 2);
        // Buying without choosing one of the two cards is refused; after choosing WeChat and the
        // first card the tap starts WXPayEntryActivity, which is built from that same intent to
        // deliver the WeChat answer.
        tapForToast(a, R.id.tv_buy_card, "请选择押金卡");
        a.findViewById(R.id.rb_weixin).performClick();
        cards.getChildAt(0).performClick();
        tap(a, R.id.tv_buy_card);
        Intent wx = next(a);
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        TestSupport.waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    /** The deposit from registration: the progress shows; once paid it goes on to RegiestFinishActivity. */
    @Test
    public void depositFromRegistrationGoesOnWhenPaid() {
        newUser(mobile());
        // Opened from registration the amount comes from the stored deposit_value, so 99 shows
        // without any extra.
        SPUtil.getInstance().putString("deposit_value", "99");
        DepositRechargeActivity2 a = Robolectric.buildActivity(DepositRechargeActivity2.class,
                new Intent().putExtra("fromRegiest", "1")).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_progress).getVisibility());
        assertTrue(TestSupport.screenText().contains("押金：99元"));
        // The Alipay answer is switched for this one tap and put back in finally, so later tests
        // get their usual answer even if an assertion here fails.
        PayTask.answerStatus = "9000";
        try {
            tap(a, R.id.tv_pay);
            Intent next = next(a);
            assertEquals(RegiestFinishActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            PayTask.answerStatus = "6001";
        }
        // After a successful payment the screen finishes itself, and once the server marks the
        // payment paid the user's deposit_state is 1.
        assertTrue(a.isFinishing());
        assertTrue(TestSupport.server().markPaid(null));
        assertEquals(1, data(TestSupport.call("getUserInfo")).get("deposit_state").getAsInt());
    }

    /** The button turns Bluetooth on. */
    @Test
    public void openBluetoothButtonTurnsItOn() {
        TestSupport.user(mobile());
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is switched off first, so isEnabled afterwards can only be true because of the
        // tap.
        shadowOf(bt).setEnabled(false);
        OpenBlueToothActivity a = Robolectric.buildActivity(OpenBlueToothActivity.class).setup().get();
        tap(a, R.id.tv_open);
        assertTrue(bt.isEnabled());
        assertEquals("正在打开蓝牙", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    // ---- helpers ----

    /** A logged-in user who is neither verified nor has paid a deposit. */
    private static void newUser(String mobile) {
        // Clears the current user, opens a server session for the number with a false flag and
        // stores its user_id and sign, which TestSupport.call sends as the logged-in user, plus
        // the mobile.
        TestSupport.user(null);
        String[] s = TestSupport.server().session(mobile, false);
        SPUtil.getInstance().putString("user_id", s[0]);
        SPUtil.getInstance().putString("sign", s[1]);
        SPUtil.getInstance().putString("mobile", mobile);
    }

    /** A ride ended through the server's own API, left unpaid (2.00 due): {order_sn, order_id, bicycle_sn}. */
    private static String[] finishedRide() {
        // Tries bikes 100001 to 100010 in order, skipping any whose preAddOrder reply has a
        // nonzero status, such as one still tied to another ride; if all ten refuse, the test
        // fails with an AssertionError.
        for (int sn = 100001; sn <= 100010; sn++) {
            JsonObject r = TestSupport.call("preAddOrder", "bicycle_sn", "" + sn);
            if (r.get("status").getAsInt() != 0) {
                continue;
            }
            String order = r.getAsJsonObject("data").get("order_sn").getAsString();
            // Confirms the order, announces the return at TestSupport.LAT/LNG and confirms the
            // return; the confirmed return must report order_state -4.
            TestSupport.call("effectOrder", "order_sn", order, "is_effect", "1");
            TestSupport.call("preReturnBicycle", "order_sn", order, "lat", "" + TestSupport.LAT, "lng", "" + TestSupport.LNG);
            JsonObject d = data(TestSupport.call("effectReturnOrder", "order_sn", order, "is_effect", "1"));
            assertEquals("-4", d.get("order_state").getAsString());
            // order_sn keys the pay and complaint screens, order_id the summary and
            // getOrderDetail, and the bike number is checked on the summary.
            return new String[]{order, d.get("order_id").getAsString(), "" + sn};
        }
        throw new AssertionError("no free bicycle");
    }

    /**
     * Opens the pay screen for an order_sn and waits until the pay button is enabled, so the
     * tests' taps reach a ready button.
     */
    private static PayBookCarActivity payScreen(String orderSn) {
        PayBookCarActivity a = Robolectric.buildActivity(PayBookCarActivity.class,
                new Intent().putExtra("order_sn", orderSn)).setup().get();
        TestSupport.waitFor(() -> a.findViewById(R.id.tv_pay).isEnabled());
        return a;
    }

    /**
     * Reads an order's current state back from the server by order_id.
     */
    private static JsonObject order(String orderId) {
        return data(TestSupport.call("getOrderDetail", "order_id", orderId));
    }

    /**
     * Clears recorded toasts, taps, then waits for exactly this toast text, so an earlier toast
     * with the same text cannot satisfy the wait.
     */
    private static void tapForToast(Activity a, int id, String toast) {
        ShadowToast.reset();
        tap(a, id);
        TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Asserts status 0 with the whole reply as the failure message, so a refused call shows what
     * the server said, and returns its data object.
     */
    private static JsonObject data(JsonObject reply) {
        assertEquals(reply.toString(), 0, reply.get("status").getAsInt());
        return reply.getAsJsonObject("data");
    }

}

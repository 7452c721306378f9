/*
 * Drives the account screens under Robolectric against the test server reached through
 * TestSupport: tests type into fields, tap views, wait for asynchronous replies, then check the
 * next started intent, toasts, dialogs and what SPUtil holds. Before each test the RxJava
 * computation scheduler is swapped for one shared TestScheduler and restored after, so timed work
 * only moves when a test advances the clock. Most tests first set or clear the user through
 * TestSupport.user, so none depends on the session another test left behind. The static helpers
 * wrap the common steps of typing, reading text, getting the latest toast and fetching an SMS
 * code.
 */
package com.selletec.yellowduck;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selletec.yellowduck.common.AppConstant;
import com.selletec.yellowduck.module.activity.AboutActivity;
import com.selletec.yellowduck.module.activity.CancelActivity;
import com.selletec.yellowduck.module.activity.CancelErrActivity;
import com.selletec.yellowduck.module.activity.DepositRechargeActivity2;
import com.selletec.yellowduck.module.activity.InviteFriendsActivity;
import com.selletec.yellowduck.module.activity.LoginActivity;
import com.selletec.yellowduck.module.activity.RealNameActivity;
import com.selletec.yellowduck.module.activity.RegiestFinishActivity;
import com.selletec.yellowduck.module.activity.SettingActivity;
import com.selletec.yellowduck.module.model.bean.RegiestBean;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.widget.dialog.NoticeDialog5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.selletec.yellowduck.TestSupport.next;
import static com.selletec.yellowduck.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login/register, real name, registration end, settings, about, cancel, invite. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /** The SMS countdowns run on the computation scheduler: this clock only moves when a test moves it. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void holdClock() {
        // The handler ignores the default scheduler it is given and always returns clock, so the
        // 60-second countdown never runs on real threads and the label checks cannot race it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void releaseClock() {
        // A null handler removes the override, so later tests get the normal computation scheduler
        // back.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /**
     * Casts without checking, so the id must belong to an EditText; form tests read button states
     * straight after this call.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gives an empty string when no toast has been shown yet, so equals checks fail with a message
     * rather than a NullPointerException.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    /** Types the number, taps "get code", waits for the server's alert and returns the code it holds. */
    static String requestCode(Activity a, String mobile, int codeButton) {
        // Counting before the tap lets the wait tell the new toast from earlier ones, such as the
        // one left by a previous requestCode in the same test.
        int toasts = ShadowToast.shownToastCount();
        type(a, R.id.edt_phone, mobile);
        tap(a, codeButton);
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The returned code is read from the server's own record, not parsed from the toast; this
        // only checks the toast contains it, and prints the toast if not.
        assertTrue(toast(), toast().contains(TestSupport.server().lastCode(mobile)));
        return TestSupport.server().lastCode(mobile);
    }

    static void assertStarted(Class<?> screen, Intent i) {
        // Reads the component's class name, so it works only for explicit intents.
        assertEquals(screen.getName(), i.getComponent().getClassName());
    }

    /** A logged-in user who has not done the real-name step yet. */
    static void unverifiedUser(String mobile) {
        // Builds the session directly: the server's session call (second argument false) gives the
        // user id in s[0] and the sign in s[1], which go into SP with verify_state 0, skipping the
        // login screens.
        TestSupport.user(null);
        String[] s = TestSupport.server().session(mobile, false);
        SPUtil sp = SPUtil.getInstance();
        sp.putString("user_id", s[0]);
        sp.putString("sign", s[1]);
        sp.putString("mobile", mobile);
        sp.putInt("verify_state", 0);
    }

    /** A new number gets a code, registers and goes on to the real-name step; then it logs in. */
    @Test
    public void loginRegistersNewNumberThenLogsIn() {
        TestSupport.user(null);
        String mobile = "16625320001";
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        type(a, R.id.edt_verificationCode, requestCode(a, mobile, R.id.tv_getCode));
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        tap(a, R.id.tv_login);
        // The first login of an unknown number registers it, so the next screen is real name with
        // from "1", and the login screen finishes.
        Intent realName = next(a);
        assertStarted(RealNameActivity.class, realName);
        assertEquals("1", realName.getStringExtra("from"));
        assertTrue(a.isFinishing());
        // Kept to prove the second login reaches the same account rather than a new one.
        String userId = AppConstant.getUserId();

        // After a local logout the same number logs in again; this time it must lead to
        // MainActivity.
        AppConstant.logout();
        LoginActivity b = Robolectric.setupActivity(LoginActivity.class);
        type(b, R.id.edt_verificationCode, requestCode(b, mobile, R.id.tv_getCode));
        ((CheckBox) b.findViewById(R.id.checkbox)).setChecked(true);
        tap(b, R.id.tv_login);
        Intent main = next(b);
        assertStarted(MainActivity.class, main);
        // Masking with both flags checks that each is set while ignoring any other flags on the
        // intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                main.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(AppConstant.isLogin());
        assertEquals(userId, AppConstant.getUserId());
    }

    /** A name and ID number the server rejects (112) show NoticeDialog5; right ones go on to the deposit. */
    @Test
    public void realNameMismatchShowsNoticeThenDeposit() {
        unverifiedUser("16625320002");
        RealNameActivity a = Robolectric.buildActivity(RealNameActivity.class,
                new Intent().putExtra("from", "1")).setup().get();
        type(a, R.id.edt_real_name, "王五");
        type(a, R.id.edt_id_card, "330106199003072510");
        tap(a, R.id.tv_certification);
        // The certification reply arrives asynchronously; waiting on the dialog's type tells the
        // mismatch notice apart from any other dialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog5);
        String shown = TestSupport.screenText();
        assertTrue(shown, shown.contains("姓名与身份证号不一致") && shown.contains("330106199003072510"));
        // Closing the notice leaves the form filled, so only the ID changes for the second
        // attempt.
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_ok).performClick();

        // Same name, ID differing in its last digit: this pair is accepted and leads to the
        // deposit screen.
        type(a, R.id.edt_id_card, "330106199003072511");
        tap(a, R.id.tv_certification);
        Intent next = next(a);
        assertStarted(DepositRechargeActivity2.class, next);
        // The from "1" given to this screen travels on as fromRegiest "1".
        assertEquals("1", next.getStringExtra("fromRegiest"));
        assertTrue(a.isFinishing());
    }

    /** The coupon number is format-checked; skip goes to the map. */
    @Test
    public void registrationFinishChecksNumberAndSkips() {
        TestSupport.user(null);
        RegiestFinishActivity a = Robolectric.setupActivity(RegiestFinishActivity.class);
        // The coupon button starts disabled and turns on once the phone field holds any text, even
        // four digits; the format check happens only on tap.
        assertFalse(a.findViewById(R.id.tv_getCoupon).isEnabled());
        type(a, R.id.edt_phone, "1234");
        assertTrue(a.findViewById(R.id.tv_getCoupon).isEnabled());
        tap(a, R.id.tv_getCoupon);
        assertEquals("请正确输入手机号", toast());
        tap(a, R.id.tv_skip);
        assertStarted(MainActivity.class, next(a));
        assertTrue(a.isFinishing());
    }

    /** Settings open "about"; logging out ends the session on the server and in SP, then the map. */
    @Test
    public void settingsAboutAndLogout() throws IOException {
        String mobile = "16625320003";
        TestSupport.user(mobile);
        // Read before logout so the old session can be tried against the server afterwards.
        String userId = AppConstant.getUserId(), sign = AppConstant.getSign();
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        tap(a, R.id.ll_about);
        assertStarted(AboutActivity.class, next(a));
        tap(a, R.id.tv_logout);
        // The latest dialog is the confirmation opened by the logout tap.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前账号？", text(confirm.findViewById(R.id.dialog_message)));
        confirm.findViewById(R.id.dialog_positive).performClick();
        Intent main = next(a);
        assertStarted(MainActivity.class, main);
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(AppConstant.isLogin());
        assertEquals("", SPUtil.getInstance().getString("mobile"));
        // The old id and sign now get status 99 back instead of user data.
        assertTrue(TestSupport.post("getUserInfo", "user_id", userId, "sign", sign).toString().contains("\"status\":99"));
    }

    /** The version check: an up-to-date app is told so; a newer code offers an update, forced ones without "cancel". */
    @Test
    public void versionCheckOffersOnlyNewerVersions() {
        TestSupport.user("16625320004");
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        tap(a, R.id.ll_version);
        // With no newer version set on the server the check ends in this toast, not a dialog.
        TestSupport.waitFor(() -> toast().equals("已是最新版本"));
        try {
            // A newer version with 0 as second argument: the offer keeps its visible negative
            // button.
            TestSupport.server().setVersion("2", 0);
            tap(a, R.id.ll_version);
            TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("修复已知问题", shadowOf(offer).getMessage().toString());
            assertEquals(View.VISIBLE, offer.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            // Pressing the negative button closes the offer before the next check opens another.
            offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

            // A still newer version with 1 as second argument: the offer must hide its negative
            // button.
            TestSupport.server().setVersion("3", 1);
            tap(a, R.id.ll_version);
            // Waits on identity rather than null, since the earlier offer stays the latest alert
            // until the new one appears.
            TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
            AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
            assertNotSame(offer, forced);
            assertFalse(forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        } finally {
            // Reset in finally so a failed assertion does not leave a newer version on the shared
            // server for later tests.
            TestSupport.server().setVersion(null, 0);
        }
    }

    /** The server's contact data; dial, site and the way to account cancellation. */
    @Test
    public void aboutShowsContactsAndLinks() {
        TestSupport.user("16625320005");
        AboutActivity a = Robolectric.setupActivity(AboutActivity.class);
        // The contact fields fill from the server's answer, so the test waits for the phone before
        // reading the rest.
        TestSupport.waitFor(() -> text(a, R.id.tv_phone).equals("400-000-0000"));
        assertEquals("service@example.com", text(a, R.id.tv_email));
        tap(a, R.id.ll_phone);
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-000-0000"), dial.getData());
        tap(a, R.id.ll_site);
        Intent site = next(a);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/"), site.getData());
        tap(a, R.id.ll_cancel);
        assertStarted(CancelActivity.class, next(a));
    }

    /** A cancel the server refuses opens CancelErrActivity; a right one removes the account and logs out. */
    @Test
    public void cancelAccountRefusedThenDone() throws IOException {
        String mobile = "16625320006";
        TestSupport.user(mobile);
        CancelActivity a = Robolectric.setupActivity(CancelActivity.class);
        // The first button reveals the second step, whose code, ID and name fields are used below.
        tap(a, R.id.tv_ok1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_view2).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_id).getVisibility());
        type(a, R.id.edt_code, requestCode(a, mobile, R.id.tv_getCode));
        type(a, R.id.edt_id, "11010519491231002X");
        type(a, R.id.edt_name, "李四");
        tap(a, R.id.tv_cancel);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation joins the account's number and the typed name.
        assertEquals("注销账号：" + mobile + "\n实名认证：李四", text(confirm.findViewById(R.id.dialog_message)));
        confirm.findViewById(R.id.dialog_positive).performClick();
        // With 李四 the server refuses: the screen opens CancelErrActivity, toasts the reason and
        // the session stays logged in.
        assertStarted(CancelErrActivity.class, next(a));
        assertEquals("身份信息与实名认证不一致", toast());
        assertTrue(AppConstant.isLogin());

        // Only the name changes; 张三 with this ID is accepted, so the account is removed and the
        // app logs out.
        type(a, R.id.edt_name, "张三");
        tap(a, R.id.tv_cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Intent main = next(a);
        assertStarted(MainActivity.class, main);
        assertEquals("注销成功", toast());
        assertFalse(AppConstant.isLogin());
        // A register-code request for the same number now answers with "type":1, taken here as
        // proof the account is gone.
        assertTrue(TestSupport.post("sendRegisterCode", "mobile", mobile).toString().contains("\"type\":1"));
    }

    /** QQ and Weibo report their (here: cancelled) result in a toast; WeChat reports nothing here. */
    @Test
    public void inviteSharesReportResults() {
        TestSupport.user("16625320007");
        InviteFriendsActivity a = Robolectric.setupActivity(InviteFriendsActivity.class);
        String cancelled = a.getString(R.string.share_cancle);
        tap(a, R.id.tv_qq);
        assertEquals(cancelled, toast());
        // Counting around the WeChat tap shows it adds no toast; the Weibo tap then adds exactly
        // one.
        int shown = ShadowToast.shownToastCount();
        tap(a, R.id.tv_weixin);
        assertEquals(shown, ShadowToast.shownToastCount());
        tap(a, R.id.tv_weibo);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(cancelled, toast());
    }

    /** The code button counts 60 s down on its label, stays off while counting (typing included), then comes back. */
    @Test
    public void smsCountdownHoldsCodeButtonForAMinute() {
        TestSupport.user(null);
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        View button = a.findViewById(R.id.tv_getCode);
        requestCode(a, "16625320008", R.id.tv_getCode);
        // triggerActions runs what is due at the current virtual time, the countdown's first tick,
        // without moving the clock.
        clock.triggerActions();
        TestSupport.idle();
        assertEquals("重新获取(60)", text(a, R.id.tv_getCode));
        assertFalse(button.isEnabled());
        // Half the minute passes: 60 - 30 leaves 30 on the label.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        // Typing a new number mid-countdown must not re-enable the button.
        type(a, R.id.edt_phone, "16625320009");
        TestSupport.idle();
        assertEquals("重新获取(30)", text(a, R.id.tv_getCode));
        assertFalse(button.isEnabled());
        // Another 30 seconds makes 60; the label returns to its normal text and the button is
        // enabled.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        TestSupport.idle();
        assertEquals("获取验证码", text(a, R.id.tv_getCode));
        assertTrue(button.isEnabled());
    }

    /** Login form: buttons follow the fields; a bad number and a missing agreement stop before the server. */
    @Test
    public void loginFormChecks() {
        TestSupport.user(null);
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        View getCode = a.findViewById(R.id.tv_getCode), login = a.findViewById(R.id.tv_login);
        assertFalse(getCode.isEnabled() || login.isEnabled());
        // Spaces only count as empty, so the code button stays off.
        type(a, R.id.edt_phone, "   ");
        assertFalse(getCode.isEnabled());
        // Any non-blank text enables the code button, but login also needs a code.
        type(a, R.id.edt_phone, "1234");
        assertTrue(getCode.isEnabled());
        assertFalse(login.isEnabled());
        tap(a, R.id.tv_getCode);
        assertEquals("请正确输入手机号", toast());
        type(a, R.id.edt_verificationCode, "1234");
        assertTrue(login.isEnabled());
        tap(a, R.id.tv_login);
        assertEquals("请正确输入手机号", toast());
        // A well-formed number with the agreement box unticked is stopped with the please_check
        // text.
        type(a, R.id.edt_phone, "16625320010");
        tap(a, R.id.tv_login);
        assertEquals(a.getString(R.string.please_check), toast());
        // A blank code turns login back off.
        type(a, R.id.edt_verificationCode, " ");
        assertFalse(login.isEnabled());
        TestSupport.settle();
        // Once pending work has settled, no refused tap started a screen or closed this one.
        assertTrue(shadowOf(a).peekNextStartedActivity() == null && !a.isFinishing());
    }

    /** Real-name form: both fields are needed (blank counts as empty); an ID of the wrong shape stops before the server. */
    @Test
    public void realNameFormChecks() {
        unverifiedUser("16625320011");
        RealNameActivity a = Robolectric.setupActivity(RealNameActivity.class);
        View go = a.findViewById(R.id.tv_certification);
        type(a, R.id.edt_real_name, "王五");
        assertFalse(go.isEnabled());
        // A blank ID counts as empty even with the name filled.
        type(a, R.id.edt_id_card, "  ");
        assertFalse(go.isEnabled());
        // Ten digits are non-blank, so the button turns on; the ID's shape is rejected only on
        // tap.
        type(a, R.id.edt_id_card, "3301061990");
        assertTrue(go.isEnabled());
        type(a, R.id.edt_real_name, " ");
        assertFalse(go.isEnabled());
        type(a, R.id.edt_real_name, "王五");
        tap(a, R.id.tv_certification);
        assertEquals("请正确输入身份证号", toast());
        TestSupport.settle();
        // Either no dialog exists or none is showing: the rejected form raised no server notice.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** AppConstant: saveUser makes a session, both id and sign are needed, logout keeps only location and consent. */
    @Test
    public void loginStateFollowsSavedSession() {
        TestSupport.user(null);
        SPUtil sp = SPUtil.getInstance();
        RegiestBean bean = new RegiestBean();
        bean.user_id = "10077";
        bean.sign = "abc";
        bean.verify_state = 1;
        bean.deposit_value = "99.00";
        // saveUser stores the bean's fields in SP, as the verify_state and deposit_value checks
        // show.
        AppConstant.saveUser(bean);
        assertTrue(AppConstant.isLogin());
        assertEquals(1, sp.getInt("verify_state"));
        assertEquals("99.00", sp.getString("deposit_value"));
        // An empty sign alone makes isLogin false while user_id is still set.
        sp.putString("sign", "");
        assertFalse(AppConstant.isLogin());
        sp.putString("sign", "abc");
        sp.putString("mobile", "16625320012");
        AppConstant.logout();
        assertFalse(AppConstant.isLogin());
        assertEquals("", sp.getString("mobile"));
        assertEquals(0, sp.getInt("verify_state"));
        // Logout clears the session fields but keeps location and consent: lat, city and isAgree
        // survive it.
        assertEquals(TestSupport.LAT + "", sp.getString("lat"));
        assertEquals("杭州市", sp.getString("city"));
        assertTrue(sp.getBoolean("isAgree"));
    }

    /**
     * Overload for views that are not looked up through an activity, such as dialog children.
     */
    static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}

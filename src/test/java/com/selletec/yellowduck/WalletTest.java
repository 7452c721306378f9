/*
 * Robolectric tests that drive the wallet screens against the local backend from TestSupport. Each
 * test calls login(), which resets the app's preferences, signs in a fresh mobile and returns the
 * server's own record for that user. Tests change that record by reflection (set, get) to seed
 * balances, ledger rows and coupons, then build an activity and poll with waitFor until the
 * server's reply reaches the views. Assertions check both what the screen shows (texts, toasts,
 * started intents) and what the server stored (payments, deposit state, balances). Lists the
 * server reads while serving are changed while holding the server object's monitor.
 */
package com.selletec.yellowduck;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selletec.yellowduck.module.RefundActivity;
import com.selletec.yellowduck.module.activity.CouponslListActivity;
import com.selletec.yellowduck.module.activity.CreditPointsActivity;
import com.selletec.yellowduck.module.activity.MyWalletActivity;
import com.selletec.yellowduck.module.activity.MyWebViewActivity;
import com.selletec.yellowduck.module.activity.RechargeActivity;
import com.selletec.yellowduck.module.activity.WalletDetailActivity;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, recharge, records, refund, coupons and credit screens. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** The balances come from getWalletInfo; the wallet opens recharge, records, coupons and credit. */
    @Test
    public void walletShowsBalancesAndOpensWalletScreens() throws Exception {
        // The returned object is the server-side record, so writing its recharge and present
        // fields changes the balances that this user's next wallet request reports.
        Object u = login("13756033001");
        set(u, "recharge", 20.0);
        set(u, "present", 5.0);
        Activity a = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView balance = a.findViewById(R.id.tv_balance);
        // The balance text only fills in when the reply lands after setup, so the test waits
        // instead of asserting at once; the 20.0 stored above shows as "20.00".
        TestSupport.waitFor(() -> balance.getText().toString().equals("20.00"));
        assertEquals("赠送余额：5.00元", ((TextView) a.findViewById(R.id.tv_give)).getText().toString());
        // assertOpens takes the next started intent off the queue, so each of these four checks
        // sees only the screen started by its own tap.
        assertOpens(a, R.id.tv_recharge, RechargeActivity.class);
        assertOpens(a, R.id.ll_detail, WalletDetailActivity.class);
        assertOpens(a, R.id.ll_coupons, CouponslListActivity.class);
        assertOpens(a, R.id.ll_credit, CreditPointsActivity.class);
    }

    /** A deposit is refunded through the bank form; a deposit-free user releases the authorisation. */
    @Test
    public void depositRefundByBankFormOrAuthThaw() throws Exception {
        Object u = login("13756033002");
        Activity a = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The test sets no deposit state itself, so the refundable 99.00 shown comes from the
        // server's record of this user; the bank form becomes visible only after the reply.
        click(a.findViewById(R.id.ll_return_deposit));
        View bank = a.findViewById(R.id.ll_bank);
        TestSupport.waitFor(() -> bank.getVisibility() == View.VISIBLE);
        assertTrue(TestSupport.screenText().contains("可退押金：99.00元"));
        ((EditText) a.findViewById(R.id.edt_bank_name)).setText("招商银行");
        ((EditText) a.findViewById(R.id.edt_user_name)).setText("张三");
        ((EditText) a.findViewById(R.id.edt_bank_card)).setText("6225880000000001");
        // The form hiding again is the sign that the submit reply has come back.
        click(a.findViewById(R.id.tv_submit));
        TestSupport.waitFor(() -> bank.getVisibility() == View.GONE);
        assertEquals("申请已提交，押金将在3-7个工作日内退回", ShadowToast.getTextOfLatestToast());
        // Server state is checked directly: the deposit state is cleared to 0 and element 1 of the
        // stored bank array holds the bank name typed above.
        assertEquals(0, (int) get(u, "depositState"));
        assertEquals("招商银行", ((String[]) get(u, "bank"))[1]);

        set(u, "depositFree", 1);
        // Both sides are switched to deposit-free, the server record above and the local
        // preference here, so the same tap now takes the authorisation branch.
        SPUtil.getInstance().putInt("deposit_free", 1);
        click(a.findViewById(R.id.ll_return_deposit));
        // The confirmation text is present right after click and idle, before any server reply.
        assertTrue(TestSupport.screenText().contains("确定解除免押金授权？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        TestSupport.waitFor(() -> "已解除免押".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, (int) get(u, "depositFree"));
    }

    /** Amounts listed, one picked, agreed; a failed request can be tried again; Alipay and WeChat both come back unpaid ("取消支付"). */
    @Test
    public void rechargeByAlipayThenWeChatIsCancelled() throws Exception {
        Object u = login("13756034001");
        // A negative available deposit is stored locally; the test only checks that the freeze
        // notice contains 5.
        SPUtil.getInstance().putString("available_deposit", "-5");
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recy_recharge);
        // Waits for the four amounts the server lists.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(TestSupport.screenText().contains("充50元送5元"));
        assertTrue(((TextView) a.findViewById(R.id.tv_freeze)).getText().toString().contains("5"));
        // The third row (position 2) is the amount later recorded as a 50.0 payment.
        list.getChildAt(2).performClick();
        // Ticking the agreement is what enables the pay button.
        click(a.findViewById(R.id.checkbox));
        // A request that fails (nothing listening) ends the attempt, so the next tap pays.
        UserModel online = TestSupport.useModel(a, TestSupport.offlineModel());
        // The sleep puts this tap past the app's click throttle, so it is not ignored.
        SystemClock.sleep(1000);
        click(a.findViewById(R.id.tv_recharge));
        // The offline model's request is refused at once, and the app shows its network error
        // toast.
        TestSupport.waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The original model is put back so that the retry reaches the server.
        TestSupport.useModel(a, online);
        SystemClock.sleep(1000);
        click(a.findViewById(R.id.tv_recharge));
        TestSupport.waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The refused request never reached the server, so the first payment in this user's list
        // is the Alipay attempt.
        Map<String, Object> pay = payments(u).get(0);
        assertEquals(50.0, (double) pay.get("amount"), 0);
        assertEquals("支付宝", pay.get("method"));
        assertFalse((boolean) pay.get("paid"));

        // WeChat is picked, and the toast is reset so the assertion after the WeChat entry screen
        // cannot match the earlier Alipay toast.
        a.findViewById(R.id.rb_weixin).performClick();
        ShadowToast.reset();
        SystemClock.sleep(1000);
        click(a.findViewById(R.id.tv_recharge));
        Intent[] wx = new Intent[1];
        // The one-element array carries the intent out of the lambda; getNextStartedActivity
        // removes the intent from the queue, so it is kept as soon as it appears.
        TestSupport.waitFor(() -> (wx[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), wx[0].getComponent().getClassName());
        // The entry screen is built with that intent; it finishes on its own and toasts the
        // cancelled payment.
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wx[0]).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        // Index 1 is the second payment of this user, the WeChat one.
        assertEquals("微信", payments(u).get(1).get("method"));
    }

    /** Recharge rules: no payment without agreement, nor when no amount could be listed. */
    @Test
    public void rechargeNeedsAgreementAndAnAmount() throws Exception {
        Object u = login("13756034002");
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recy_recharge);
        // Waits for four laid-out rows rather than the adapter's count.
        TestSupport.waitFor(() -> list.getChildCount() == 4);
        View pay = a.findViewById(R.id.tv_recharge);
        // The pay button stays disabled until the agreement is ticked, and ticking again disables
        // it.
        assertFalse(pay.isEnabled());
        click(a.findViewById(R.id.checkbox));
        assertTrue(pay.isEnabled());
        click(a.findViewById(R.id.checkbox));
        assertFalse(pay.isEnabled());

        // The amounts cannot be had (signed out): agreeing and paying then asks for nothing.
        SPUtil.getInstance().putString("sign", "");
        // A second screen in the same test, built with the empty sign; the amounts request is
        // refused with the login prompt.
        RechargeActivity b = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TestSupport.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        click(b.findViewById(R.id.checkbox));
        SystemClock.sleep(1000);
        // After settle, neither a toast nor a server payment may appear: with no amounts listed,
        // the tap sends nothing.
        click(b.findViewById(R.id.tv_recharge));
        TestSupport.settle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(payments(u).isEmpty());
    }

    /** Records paged, rules page "6", refund entry when is_back_money is 1. */
    @Test
    public void walletDetailPagesRecordsAndLeadsToRefund() throws Exception {
        Object u = login("13756035001");
        List<Map<String, Object>> ledger = get(u, "ledger");
        // Twelve rows against pages of 10: the first load shows 10 and the second page adds 2.
        for (int i = 0; i < 12; i++) {
            ledger.add(record("充值" + i));
        }
        // With is_back_money set to 1, tv_back leads to the refund screen.
        SPUtil.getInstance().putInt("is_back_money", 1);
        Activity a = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recv_detail);
        TestSupport.waitFor(() -> rows(list) == 10);
        // Lets the repeated page-1 request finish before the scroll asks for page 2.
        TestSupport.settle();
        assertTrue(TestSupport.screenText().contains("充值0"));
        scrollToEnd(list);
        TestSupport.waitFor(() -> rows(list) == 12);
        a.findViewById(R.id.title_bar_right_text).performClick();
        // The rules button opens the article screen with type "6".
        assertEquals("6", shadowOf(a).getNextStartedActivity().getStringExtra("type"));
        assertOpens(a, R.id.tv_back, RefundActivity.class);
    }

    /** Refundable balances shown; confirming asks getRefund, which empties the balance. */
    @Test
    public void refundShowsBalancesAndRefunds() throws Exception {
        Object u = login("13756036001");
        set(u, "recharge", 20.0);
        set(u, "present", 5.0);
        Activity a = Robolectric.buildActivity(RefundActivity.class).setup().get();
        TextView money = a.findViewById(R.id.tv_money);
        TestSupport.waitFor(() -> money.getText().toString().equals("20.00"));
        assertEquals("13756036001", ((TextView) a.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("5.00", ((TextView) a.findViewById(R.id.tv_give)).getText().toString());
        // Confirming the dialog sends getRefund; the screen finishing is the sign that the reply
        // came back.
        click(a.findViewById(R.id.tv_refund));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        TestSupport.waitFor(a::isFinishing);
        assertEquals("退款申请已提交，将原路退回", ShadowToast.getTextOfLatestToast());
        // The server's recharge balance is emptied; the gift balance is not checked here.
        assertEquals(0.0, (double) get(u, "recharge"), 0);
    }

    /** The usable and history tabs list their own coupons; rules page "5". */
    @Test
    public void couponTabsListUsableAndHistory() throws Exception {
        Object u = login("13756037001");
        // Element 0 is the usable coupon the server seeded; a copy marked used must appear only in
        // the history tab.
        List<Map<String, Object>> coupons = get(u, "coupons");
        Map<String, Object> used = new HashMap<>(coupons.get(0));
        used.put("description", "已用骑行券");
        used.put("used", true);
        coupons.add(used);
        FragmentActivity a = Robolectric.buildActivity(CouponslListActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals("未使用", tabs.getTabAt(0).getText().toString());
        assertEquals("历史优惠券", tabs.getTabAt(1).getText().toString());
        // Both pager fragments already have views after setup, so either list can be read without
        // selecting its tab.
        RecyclerView usable = couponList(a, 0), history = couponList(a, 1);
        // Each tab must show exactly one coupon, so the usable one did not leak into history and
        // the reverse.
        TestSupport.waitFor(() -> rows(usable) == 1 && rows(history) == 1);
        assertTrue(text(usable).contains("新用户骑行券") && !text(usable).contains("已用"));
        assertTrue(text(history).contains("已用骑行券") && text(history).contains("已使用"));
        tabs.getTabAt(1).select();
        TestSupport.idle();
        // Selecting the second tab moves the pager to item 1.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_view)).getCurrentItem());
        a.findViewById(R.id.title_bar_right_text).performClick();
        assertEquals("5", shadowOf(a).getNextStartedActivity().getStringExtra("type"));
    }

    /** Points from the profile, the credit log, and the rules article ("11") in a dialog. */
    @Test
    public void creditPointsLogAndRules() throws Exception {
        login("13756038001");
        // The points and their label are read from the local profile preferences, not from the
        // server.
        SPUtil.getInstance().putString("credit_point", "101");
        SPUtil.getInstance().putString("credit_text", "信用极好");
        Activity a = Robolectric.buildActivity(CreditPointsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recv_detail);
        TestSupport.waitFor(() -> rows(list) == 1);
        assertEquals("101", ((TextView) a.findViewById(R.id.tv_jifen)).getText().toString());
        // The trailing newline makes the label match as a whole line, because screenText writes
        // one text per line.
        assertTrue(TestSupport.screenText().contains("信用极好\n") && text(list).contains("注册账号，初始信用分100"));
        View rules = a.findViewById(R.id.tv_jf_shuoming);
        // The tap is repeated on every poll until a showing dialog exists, so the test does not
        // depend on when the rules article arrives.
        TestSupport.waitFor(() -> {
            click(rules);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing();
        });
        assertTrue(TestSupport.screenText().contains("初始信用分100分，每完成一次骑行加1分。"));
    }

    /**
     * The paging both record lists rest on (WalletDetailActivity, CouponsFragment): page 1, load more,
     * an empty page ends loading, refresh starts again, a failed page shows the error and ends loading.
     */
    @Test
    public void recordsAndCouponsPageAlike() throws Exception {
        // Twenty records give two full pages of 10 for the pages helper.
        Object u = login("13756039001");
        List<Map<String, Object>> ledger = get(u, "ledger");
        for (int i = 0; i < 20; i++) {
            ledger.add(record("记录" + i));
        }
        WalletDetailActivity w = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
        pages(w.findViewById(R.id.recv_detail), w::onRefresh, ledger, record("新记录"));

        Object v = login("13756039002");
        List<Map<String, Object>> coupons = get(v, "coupons");
        // Nineteen copies plus the seeded coupon make the twenty items pages expects.
        for (int i = 0; i < 19; i++) {
            coupons.add(new HashMap<>(coupons.get(0)));
        }
        FragmentActivity c = Robolectric.buildActivity(CouponslListActivity.class).setup().get();
        RecyclerView usable = couponList(c, 0);
        // The usable tab's fragment is the refresh listener, so refresh is triggered through it.
        pages(usable, () -> ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener)
                fragment(c, 0)).onRefresh(), coupons, new HashMap<>(coupons.get(0)));
    }

    // ---- helpers ----

    /** 20 items on the server: pages of 10, end, refresh, a failing second page. */
    private static void pages(RecyclerView list, Runnable refresh, List<Map<String, Object>> items,
                              Map<String, Object> extra) throws Exception {
        TestSupport.waitFor(() -> rows(list) == 10);
        TestSupport.settle(); // page 1 is asked for twice (initData and onResume)
        // The scroll asks for page 2, bringing the list to 20.
        scrollToEnd(list);
        TestSupport.waitFor(() -> rows(list) == 20);
        // Page 3 is empty, which should end loading.
        scrollToEnd(list);
        TestSupport.settle();
        // The extra item would be the 21st; it is added only after loading has ended.
        synchronized (TestSupport.server()) {
            items.add(extra);
        }
        // A further scroll must ask for nothing, so the extra item never appears and the rows stay
        // at 20.
        scrollToEnd(list);
        TestSupport.settle();
        assertEquals("an empty page ends loading", 20, rows(list));

        // Refresh starts again from page 1, so only 10 rows remain even though the server now has
        // 21.
        refresh.run();
        TestSupport.waitFor(() -> rows(list) == 10);
        // Index 10 is the first item of page 2, so breaking that copy makes the next page request
        // fail.
        Map<String, Object> bad = new HashMap<>(items.get(10));
        bad.put("broken", Double.NaN); // the server cannot write this page: it answers 500
        synchronized (TestSupport.server()) {
            items.set(10, bad);
        }
        ShadowToast.reset();
        scrollToEnd(list);
        TestSupport.waitFor(() -> "数据异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Once the broken field is removed, page 2 could be served again; the next scroll must
        // still load nothing because the failure ended loading.
        synchronized (TestSupport.server()) {
            bad.remove("broken");
        }
        scrollToEnd(list);
        TestSupport.settle();
        assertEquals("a failed page ends loading", 10, rows(list));
    }

    /** A signed-in user (TestSupport.user) and the server's record of that user. */
    private static Object login(String mobile) throws Exception {
        // user() clears the preferences and gets a session; toasts from earlier steps are cleared
        // as well.
        TestSupport.user(mobile);
        ShadowToast.reset();
        // Reads the server's field w and calls its private user(String) with the mobile; the
        // result is the record the tests then read and write.
        Object w = get(TestSupport.server(), "w");
        Method m = w.getClass().getDeclaredMethod("user", String.class);
        m.setAccessible(true);
        return m.invoke(w, mobile);
    }

    /** The server's payments of this user, oldest first, as {amount, method, paid}. */
    private static List<Map<String, Object>> payments(Object user) throws Exception {
        // Collects the payments whose user id matches this record's id, each copied into a map of
        // amount, method and paid.
        Map<String, Object> all = get(get(TestSupport.server(), "w"), "payments");
        List<Map<String, Object>> l = new java.util.ArrayList<>();
        for (Object p : all.values()) {
            if ((int) get(p, "user") == (int) get(user, "id")) {
                Map<String, Object> m = new HashMap<>();
                m.put("amount", get(p, "amount"));
                m.put("method", get(p, "method"));
                m.put("paid", get(p, "paid"));
                l.add(m);
            }
        }
        return l;
    }

    /**
     * A ledger row in the reply's field names; every row has the same fixed add time and only the
     * type differs.
     */
    private static Map<String, Object> record(String type) {
        Map<String, Object> r = new HashMap<>();
        r.put("deposit_type", type);
        r.put("pdl_payment_name", "支付宝");
        r.put("pdl_available_amount", "+10.00");
        r.put("pdl_add_time", "1700000000");
        return r;
    }

    /**
     * The caller's target type decides the unchecked cast. getDeclaredField sees only fields
     * declared on the object's own class, not inherited ones.
     */
    @SuppressWarnings("unchecked")
    private static <T> T get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /**
     * Like get, this only reaches fields declared on the object's own class; the value must suit
     * the field's type.
     */
    private static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** A ButterKnife click: its debounce is reset on the main looper. */
    private static void click(View v) {
        // Idling afterwards also runs anything the click posted, before the next assertion.
        v.performClick();
        TestSupport.idle();
    }

    private static void assertOpens(Activity a, int id, Class<?> target) {
        click(a.findViewById(id));
        assertEquals(target.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static Fragment fragment(FragmentActivity a, int position) {
        // FragmentPagerAdapter tags its fragments as "android:switcher:" plus the pager's id and
        // the position.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_view + ":" + position);
    }

    private static RecyclerView couponList(FragmentActivity a, int position) {
        return fragment(a, position).getView().findViewById(R.id.recv_coupons);
    }

    /** The rows shown (the empty view is not a row). */
    private static int rows(RecyclerView list) {
        // Counts the adapter's data list instead of getItemCount, which for this adapter can
        // include views that are not data rows; any other adapter counts as 0.
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        return adapter instanceof com.chad.library.adapter.base.BaseQuickAdapter
                ? ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) adapter).getData().size() : 0;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last row lets the list's load-more start; idle runs the layout that
        // triggers it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.idle();
    }

    /**
     * Unlike screenText, this collects every TextView whatever its visibility, and includes empty
     * texts.
     */
    private static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}

/*
 * Calls UserModel methods directly with a recording callback and checks how server answers turn
 * into onSuccess, onFailure or a LogoutEvent, and how a location fix is stored and posted. Each
 * test instance registers on the default EventBus before a test and unregisters after, collecting
 * LogoutEvent and LocationEvent into events. call builds a fresh Cb, fires the request and waits
 * until one callback has run; ok and fails then check what it recorded.
 */
package com.selletec.yellowduck;

import com.selletec.yellowduck.base.BaseApplication;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.common.AppConstant;
import com.selletec.yellowduck.module.eventbean.LocationEvent;
import com.selletec.yellowduck.module.eventbean.LogoutEvent;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.CarBean;
import com.selletec.yellowduck.module.model.bean.CodeBean;
import com.selletec.yellowduck.module.model.bean.OpenLockBean;
import com.selletec.yellowduck.module.model.bean.PayBean;
import com.selletec.yellowduck.module.model.bean.ReturnBean;
import com.selletec.yellowduck.module.model.bean.TbtKeyBean;
import com.selletec.yellowduck.module.model.bean.UserBean;
import com.selletec.yellowduck.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static com.selletec.yellowduck.TestSupport.LAT;
import static com.selletec.yellowduck.TestSupport.LNG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The status rules of UserModel (as the presenters call it) against the backend stand-in, and the location fix. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final List<Object> events = new ArrayList<>();
    private UserModel model;

    /** One callback: ok (onSuccess), or status and msg (onFailure). */
    static final class Cb<T> implements DataCallback<T> {
        /**
         * Stays null until a callback runs; call waits on it, and it remains null when the model
         * posts a LogoutEvent instead.
         */
        Boolean ok;
        T data;
        String msg;
        int status;

        @Override
        public void onSuccess(T t) {
            data = t;
            ok = true;
        }

        @Override
        public void onFailure(String m, int s) {
            msg = m;
            status = s;
            ok = false;
        }
    }

    private static <T> Cb<T> call(Consumer<Cb<T>> request) {
        Cb<T> cb = new Cb<>();
        request.accept(cb);
        TestSupport.waitFor(() -> cb.ok != null);
        return cb;
    }

    private static <T> T ok(Cb<T> cb) {
        // The server's message is the assertion text, so a failure shows why the call failed.
        assertTrue(cb.msg, cb.ok);
        return cb.data;
    }

    private static void fails(Cb<?> cb, int status) {
        assertFalse(cb.ok);
        assertEquals(status, cb.status);
        // Every failure must carry a non-empty message.
        assertFalse(cb.msg.isEmpty());
    }

    @Subscribe
    public void on(LogoutEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(LocationEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        TestSupport.server();
        // Registered before the model is built, so no event from a test's first call is missed.
        EventBus.getDefault().register(this);
        model = new UserModel();
    }

    @After
    public void tearDown() {
        // Without this, later tests' events would land in this instance's list.
        EventBus.getDefault().unregister(this);
    }

    /** Status 0 gives the data; 109 (a negative balance, or a balance short of the fare) keeps its status. */
    @Test
    public void dataCallsSucceedOrFailWith109() {
        String mobile = "13807380001";
        TestSupport.user(mobile);
        UserBean user = ok(call(cb -> model.getUserInfo(AppConstant.getUserId(), AppConstant.getSign(), cb)));
        assertEquals(mobile, user.mobile);

        // A ride the empty wallet cannot pay leaves a debt.
        List<CarBean> cars = ok(call(cb -> model.getNearCarList(LAT + "", LNG + "", "16", cb)));
        String sn = cars.get(0).bicycle_sn;
        String lat = LAT + "", lng = LNG + "";
        // The order passes through all four steps, each of which must succeed, before the debt
        // exists.
        String order = ok(call((Cb<OpenLockBean> cb) -> model.preAddOrder(sn, lng, lat, cb))).order_sn;
        ok(call((Cb<OpenLockBean> cb) -> model.effectOrder(sn, order, lng, lat, "1", "1", "0", cb)));
        ok(call((Cb<OpenLockBean> cb) -> model.preReturnBicycle(sn, order, lng, lat, cb)));
        ok(call((Cb<ReturnBean> cb) -> model.effectReturnOrder(sn, order, lng, lat, "1", "1", "0", cb)));

        // After the unpaid ride, booking and starting another order both fail with 109.
        fails(call((Cb<CarBean> cb) -> model.bookCar(sn, lng, lat, cb)), 109);
        fails(call((Cb<OpenLockBean> cb) -> model.preAddOrder(sn, lng, lat, cb)), 109);
        // Paid from the balance ("1", as PayBookCarActivity sends it), which holds nothing.
        fails(call((Cb<PayBean> cb) -> model.payMoney(order, sn, "1", "", "2.00", "2.00", cb)), 109);
    }

    /** A wrong (non-empty) sign: LogoutEvent with the server's text, and no callback, for data and no-data calls. */
    @Test
    public void wrongSignPostsLogoutOnly() {
        TestSupport.user("13807380002");
        // Overwrites the sign saved by TestSupport.user, so getSign hands the wrong one to both
        // calls.
        SPUtil.getInstance().putString("sign", "wrong");
        Cb<UserBean> info = new Cb<>();
        Cb<NoDataModel> name = new Cb<>();
        model.getUserInfo(AppConstant.getUserId(), AppConstant.getSign(), info);
        model.editName("鸭鸭", name);
        // Both requests go out before waiting; two events mean both answers arrived, and settle
        // gives a late callback the chance to run before checking that none did.
        TestSupport.waitFor(() -> events.size() == 2);
        TestSupport.settle();
        assertFalse(((LogoutEvent) events.get(0)).msg.isEmpty());
        assertTrue(events.get(1) instanceof LogoutEvent);
        assertEquals(null, info.ok);
        assertEquals(null, name.ok);
    }

    /** No-data calls: 0 → onSuccess, others → onFailure with the status (112 for a wrong ID); a null map value is still sent. */
    @Test
    public void noDataCallsAndNullValues() {
        String mobile = "13807380003", next = "13807380004";
        TestSupport.user(null);
        String[] session = TestSupport.server().session(mobile, false);
        SPUtil.getInstance().putString("user_id", session[0]);
        SPUtil.getInstance().putString("sign", session[1]);

        ok(call((Cb<NoDataModel> cb) -> model.editName("鸭鸭", cb)));
        // An empty name is refused with status 1.
        fails(call((Cb<NoDataModel> cb) -> model.editName("", cb)), 1);
        fails(call((Cb<NoDataModel> cb) -> model.identity("张三", "110105194912310021", cb)), 112);

        ok(call((Cb<CodeBean> cb) -> model.getCode(next, cb)));
        String code = TestSupport.server().lastCode(next);
        // The null third argument still goes into the request, and the phone change succeeds.
        ok(call((Cb<NoDataModel> cb) -> model.updatePhone(next, code, null, "", cb)));
        UserBean user = ok(call(cb -> model.getUserInfo(AppConstant.getUserId(), AppConstant.getSign(), cb)));
        assertEquals(next, user.mobile);
        // None of these answers, failures included, led to a logout post.
        assertTrue(events.isEmpty());
    }

    /** Nothing listening at the base URL: onFailure with a status no server answer uses, for all three call styles. */
    @Test
    public void networkErrorIsNoServerStatus() throws Exception {
        TestSupport.user("13807380005");
        // Same calls, but the model's base URL has nothing listening behind it.
        UserModel offline = TestSupport.offlineModel();
        Cb<UserBean> info = call(cb -> offline.getUserInfo(AppConstant.getUserId(), AppConstant.getSign(), cb));
        Cb<NoDataModel> name = call(cb -> offline.editName("鸭鸭", cb));
        Cb<TbtKeyBean> key = call(cb -> offline.getBelKey("100001", cb));
        for (Cb<?> cb : Arrays.asList(info, name, key)) {
            assertFalse(cb.ok);
            // Excludes every status the server answers with in these tests, so the failure must
            // come from the network layer.
            assertFalse(Arrays.asList(0, 3, 99, 109, 112).contains(cb.status));
            assertFalse(cb.msg.isEmpty());
        }
        assertTrue(events.isEmpty());
    }

    /** A fix is saved to SP lat/lon (city kept when the geocoder has no answer) and posted as a LocationEvent. */
    @Test
    public void locationFixIsSavedAndPosted() {
        TestSupport.user(null);
        BaseApplication.getInstance().statLocation();
        // The fix is offset from the test position, so the values below cannot come from earlier
        // setup.
        TestSupport.fix(LAT + 0.001, LNG + 0.002);
        SPUtil sp = SPUtil.getInstance();
        assertEquals((LAT + 0.001) + "", sp.getString("lat"));
        assertEquals((LNG + 0.002) + "", sp.getString("lon"));
        // Reads the last event, since earlier ones may already be in the list.
        LocationEvent e = (LocationEvent) events.get(events.size() - 1);
        assertEquals(LAT + 0.001, e.latitude, 1e-9);
        assertEquals(LNG + 0.002, e.longitude, 1e-9);
        // The geocoder gives no answer here, so the city from before is kept and posted.
        assertEquals("杭州市", e.city);
        assertEquals("杭州市", sp.getString("city"));
    }
}

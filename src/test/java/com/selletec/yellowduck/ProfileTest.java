/*
 * Exercises the profile screen and what it opens (nickname editing, avatar pick and crop,
 * real-name entry, phone change) under Robolectric against the test server. profile logs a user
 * in, seeds the cached real name and nickname in SPUtil and builds the screen; each test then
 * follows the intents the screen starts and either builds the next activity from them or feeds
 * results back with receiveResult. Before each test the RxJava computation scheduler is replaced
 * by a TestScheduler, and after it the handler is reset so later classes get the default scheduler
 * back.
 */
package com.selletec.yellowduck;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.view.View;

import com.selletec.yellowduck.common.AppConstant;
import com.selletec.yellowduck.module.activity.EditNameActivity;
import com.selletec.yellowduck.module.activity.PhoneActivity;
import com.selletec.yellowduck.module.activity.RealNameActivity;
import com.selletec.yellowduck.module.activity.ReviewActivity;
import com.selletec.yellowduck.module.activity.UserInfoActivity;
import com.selletec.yellowduck.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.selletec.yellowduck.AccountTest.requestCode;
import static com.selletec.yellowduck.AccountTest.text;
import static com.selletec.yellowduck.AccountTest.toast;
import static com.selletec.yellowduck.AccountTest.type;
import static com.selletec.yellowduck.TestSupport.next;
import static com.selletec.yellowduck.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen, nickname, avatar, real-name entry and the change of phone number. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void holdClock() {
        // Nothing advances this scheduler, so any Rx work the screens put on the computation
        // scheduler, timers included, stays pending for the whole test.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void releaseClock() {
        // A null handler restores RxJava's default computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /**
     * The cached values are set before the activity is built so its first display already shows
     * them; the test expects this user to show as verified.
     */
    static ActivityController<UserInfoActivity> profile(String mobile) {
        TestSupport.user(mobile);
        SPUtil.getInstance().putString("real_name", "张三");
        SPUtil.getInstance().putString("nickname", "旧名字");
        return Robolectric.buildActivity(UserInfoActivity.class).setup();
    }

    /** Nickname: EditNameActivity saves it on the server and hands it back; the profile shows it, also after a refresh. */
    @Test
    public void nicknameRoundTrip() {
        ActivityController<UserInfoActivity> c = profile("16625330001");
        UserInfoActivity a = c.get();
        assertEquals("旧名字", text(a, R.id.tv_nickname));
        assertEquals("已认证", text(a, R.id.tv_approve));
        tap(a, R.id.ll_nick_name);
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(EditNameActivity.class.getName(), edit.intent.getComponent().getClassName());
        // Pins the request code the profile uses when it starts the nickname editor.
        assertEquals(3, edit.requestCode);

        EditNameActivity e = Robolectric.buildActivity(EditNameActivity.class, edit.intent).setup().get();
        assertEquals("旧名字", text(e, R.id.edt_name));
        type(e, R.id.edt_name, "新名字");
        tap(e, R.id.tv_save);
        TestSupport.waitFor(e::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        // Hands the editor's own result intent back to the profile, as the system would when the
        // editor finishes.
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        assertEquals("新名字", text(a, R.id.tv_nickname));

        // Emptying the cached nickname before the restart means the name seen afterwards must have
        // been fetched from the server and written back to SPUtil.
        SPUtil.getInstance().putString("nickname", "");
        c.pause().stop().restart().start().resume();
        TestSupport.waitFor(() -> "新名字".equals(SPUtil.getInstance().getString("nickname")));
        assertEquals("新名字", text(a, R.id.tv_nickname));
    }

    /** Avatar from the album: pick → crop (1:1, 360 px, into the app's own file) → upload; the server's address is kept and its picture shown. */
    @Test
    public void avatarFromAlbumIsCroppedAndUploaded() throws Exception {
        UserInfoActivity a = profile("16625330002").get();
        tap(a, R.id.iv_head);
        TestSupport.shown(R.id.tv_popup_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Answering the pick with a media URI makes the profile start a crop of that same URI, 360
        // px wide.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
        assertEquals(360, crop.intent.getIntExtra("outputX", 0));
        // The crop goes to the app's own file, not over the album's picture.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotEquals(photo, out);
        // Writing the test picture to the output URI plays the crop app's part, which is why the
        // crop result arrives with no data intent.
        try (OutputStream o = a.getContentResolver().openOutputStream(out)) {
            o.write(TestSupport.photo());
        }

        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The upload succeeded once the stored avatar is an image address on this run's server
        // port; the head view then gets a drawable.
        String base = "http://127.0.0.1:" + TestSupport.server().port() + "/img/";
        TestSupport.waitFor(() -> SPUtil.getInstance().getString("avatar").startsWith(base));
        TestSupport.waitFor(() -> ((ImageView) a.findViewById(R.id.iv_head)).getDrawable() != null);
    }

    /** Real-name entry: verified users stay; unverified ones go to verification, or to the review screen while it is checked. */
    @Test
    public void realNameEntryFollowsVerifyState() {
        UserInfoActivity verified = profile("16625330003").get();
        // Clears earlier started intents so the null check only sees what this tap starts.
        shadowOf(verified).clearNextStartedActivities();
        tap(verified, R.id.ll_real_name);
        assertNull(shadowOf(verified).getNextStartedActivity());

        // With verify_state 0 cached, a newly built screen shows unverified and sends the
        // authentication row to RealNameActivity.
        SPUtil.getInstance().putInt("verify_state", 0);
        UserInfoActivity fresh = Robolectric.setupActivity(UserInfoActivity.class);
        assertEquals("未认证", text(fresh, R.id.tv_name));
        tap(fresh, R.id.ll_authentication);
        assertEquals(RealNameActivity.class.getName(), next(fresh).getComponent().getClassName());

        // Once is_verifing is 1 the real-name row opens ReviewActivity instead.
        SPUtil.getInstance().putInt("is_verifing", 1);
        tap(fresh, R.id.ll_real_name);
        assertEquals(ReviewActivity.class.getName(), next(fresh).getComponent().getClassName());
    }

    /** Phone change: a code to the new number, the ID number of a verified user; the server moves the account. */
    @Test
    public void phoneChangeMovesAccount() {
        UserInfoActivity info = profile("16625330004").get();
        tap(info, R.id.ll_phone);
        assertEquals(PhoneActivity.class.getName(), next(info).getComponent().getClassName());
        // The user id is read before the change so it can be compared with the id the server gives
        // the new number.
        String userId = AppConstant.getUserId(), newMobile = "16625330005";
        PhoneActivity a = Robolectric.setupActivity(PhoneActivity.class);
        // The ID-number row shows because this user is verified.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_id).getVisibility());
        type(a, R.id.edt_code, requestCode(a, newMobile, R.id.tv_getCode));
        type(a, R.id.edt_id, "11010519491231002X");
        tap(a, R.id.tv_commit);
        TestSupport.waitFor(a::isFinishing);
        assertEquals("手机号已更换", toast());
        assertEquals(newMobile, SPUtil.getInstance().getString("mobile"));
        // A session opened for the new number returns the old user id, so the account moved
        // instead of a new one being created.
        assertEquals(userId, TestSupport.server().session(newMobile, false)[0]);
    }

    /** Phone form: number, code and (when verified) ID number are needed; a wrong ID number is refused by the server. */
    @Test
    public void phoneFormChecks() {
        profile("16625330006");
        PhoneActivity a = Robolectric.setupActivity(PhoneActivity.class);
        // Each missing or bad field is caught in turn, one toast per tap: no number, a number too
        // short to request a code, no code, no ID number.
        tap(a, R.id.tv_commit);
        assertEquals(a.getString(R.string.please_input_phone), toast());
        type(a, R.id.edt_phone, "1662533");
        tap(a, R.id.tv_getCode);
        assertEquals("请正确输入手机号", toast());
        type(a, R.id.edt_phone, "16625330007");
        tap(a, R.id.tv_commit);
        assertEquals(a.getString(R.string.please_input_code), toast());
        type(a, R.id.edt_code, "1234");
        tap(a, R.id.tv_commit);
        assertEquals(a.getString(R.string.please_input_id_card), toast());
        // A valid code with an ID number that differs from the verified one passes the local
        // checks and is refused by the server, leaving the screen open and the stored mobile
        // unchanged.
        type(a, R.id.edt_code, requestCode(a, "16625330007", R.id.tv_getCode));
        type(a, R.id.edt_id, "330106199003072511");
        tap(a, R.id.tv_commit);
        TestSupport.waitFor(() -> toast().equals("身份信息与实名认证不一致"));
        assertTrue(!a.isFinishing() && "16625330006".equals(SPUtil.getInstance().getString("mobile")));
    }
}

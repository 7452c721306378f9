package com.selletec.yellowduck;

import android.app.Dialog;

import com.selletec.yellowduck.module.activity.LoginActivity;
import com.selletec.yellowduck.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Job 1: the first start asks for consent; "agree" saves it; a logged-out user is sent to log in (job 2). */
    @Test
    public void firstStartAsksConsentThenLogin() {
        TestSupport.server();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle();
        assertTrue(TestSupport.screenText().contains("同意"));
        Dialog consent = ShadowDialog.getShownDialogs().get(0);
        consent.findViewById(R.id.notice_ok).performClick();
        TestSupport.idle();
        assertTrue(SPUtil.getInstance().getBoolean("isAgree"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }
}

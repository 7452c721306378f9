// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.sso.SsoHandler: there is no Weibo here, so
// sign-in answers "cancelled" on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::cancel);
    }
}

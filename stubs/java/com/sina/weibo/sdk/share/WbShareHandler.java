// Stand-in for the Weibo SDK's com.sina.weibo.sdk.share.WbShareHandler: there is no Weibo here, so a
// share answers "cancelled" to the activity (when it is a WbShareCallback) on the main thread.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (activity instanceof WbShareCallback) {
            new Handler(Looper.getMainLooper()).post(((WbShareCallback) activity)::onWbShareCancel);
        }
    }

    /**
     * No Weibo app ever answers through an activity result here, so there is nothing to report.
     */
    public void doResultIntent(Intent data, WbShareCallback callback) {
    }
}

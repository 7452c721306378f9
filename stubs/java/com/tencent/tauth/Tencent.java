// Stand-in for the QQ SDK's com.tencent.tauth.Tencent: there is no QQ here, so a share answers
// "cancelled" on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
    }

    /**
     * QQ never answers through an activity result here.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}

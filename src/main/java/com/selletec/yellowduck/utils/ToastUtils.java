package com.selletec.yellowduck.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.selletec.yellowduck.base.BaseApplication;

public class ToastUtils {

    /**
     * A centred toast for code without an activity at hand; null or empty text shows nothing.
     */
    public static void showImageToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}

/*
 * Tells the user how a QQ share ended, with one short toast each for success, failure and cancel,
 * shown on the context given when the listener was made.
 */
package com.selletec.yellowduck.listener;

import android.content.Context;
import android.widget.Toast;

import com.selletec.yellowduck.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ share callback: toasts the outcome.
 */
public class BaseUIListener implements IUiListener {

    /**
     * Held for the toasts for as long as the listener itself is held.
     */
    private Context context;

    public BaseUIListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Object response) {
        Toast.makeText(context, R.string.share_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(context, R.string.share_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(context, R.string.share_cancle, Toast.LENGTH_SHORT).show();
    }
}

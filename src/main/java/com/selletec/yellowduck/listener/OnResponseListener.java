/*
 * Callback reporting success, failure with a message, or cancellation of an operation.
 */
package com.selletec.yellowduck.listener;

public interface OnResponseListener {
    void onSuccess();

    void onFail(String msg);

    void onCancel();
}

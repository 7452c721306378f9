// Stand-in for the Tbit lock SDK's com.tbit.tbitblesdk.Bike.TbitBle (Bluetooth lock): every lock is
// out of range, so each call answers through its callback on the main thread with the SDK's
// "device not found" code; the server path then does the work.
package com.tbit.tbitblesdk.Bike;

import android.os.Handler;
import android.os.Looper;

import com.tbit.tbitblesdk.Bike.services.command.callback.StateCallback;
import com.tbit.tbitblesdk.protocol.callback.ResultCallback;

public class TbitBle {

    public static final int DEVICE_NOT_FOUNDED = -2002;

    public static void connect(String machineNo, String key, ResultCallback resultCallback, StateCallback stateCallback) {
        answer(resultCallback);
    }

    public static void lock(ResultCallback resultCallback) {
        answer(resultCallback);
    }

    public static void unlock(ResultCallback resultCallback) {
        answer(resultCallback);
    }

    public static void disConnect() {
    }

    private static void answer(final ResultCallback resultCallback) {
        new Handler(Looper.getMainLooper()).post(() -> resultCallback.onResult(DEVICE_NOT_FOUNDED));
    }
}

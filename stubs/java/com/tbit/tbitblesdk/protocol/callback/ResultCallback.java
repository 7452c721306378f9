// Stand-in for the Tbit lock SDK's com.tbit.tbitblesdk.protocol.callback.ResultCallback: 0 is success.
package com.tbit.tbitblesdk.protocol.callback;

public interface ResultCallback {
    void onResult(int resultCode);
}

// Stand-in for the Tbit lock SDK's com.tbit.tbitblesdk.Bike.services.command.callback.StateCallback.
package com.tbit.tbitblesdk.Bike.services.command.callback;

import com.tbit.tbitblesdk.Bike.model.BikeState;

public interface StateCallback {
    void onStateUpdated(BikeState bikeState);
}

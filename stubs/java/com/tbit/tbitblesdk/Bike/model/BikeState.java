// Stand-in for the Tbit lock SDK's com.tbit.tbitblesdk.Bike.model.BikeState (the app reads nothing from it).
package com.tbit.tbitblesdk.Bike.model;

public class BikeState {
}

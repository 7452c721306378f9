// Stand-in for AMap search's com.amap.api.services.route.BusRouteResult (the app never asks for one).
package com.amap.api.services.route;

public class BusRouteResult {
}

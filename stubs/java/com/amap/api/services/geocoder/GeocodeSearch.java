// Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeSearch: a reverse geocode
// answers from android.location.Geocoder where it knows the point, else with empty names.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;
import java.util.Locale;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The answer comes later on the main thread, with code 1000 (success).
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // Unlike AMap, which asks its web service, this stub runs the platform Geocoder inside the
        // posted main-thread task and reports 1000 even when nothing is found and every name is
        // empty.
        new Handler(Looper.getMainLooper()).post(() -> {
            RegeocodeAddress address = lookUp(query.getPoint());
            if (listener != null) {
                listener.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
            }
        });
    }

    private RegeocodeAddress lookUp(LatLonPoint point) {
        Address found = null;
        try {
            if (Geocoder.isPresent()) {
                List<Address> list = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(point.getLatitude(), point.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    found = list.get(0);
                }
            }
        } catch (Exception e) {
            // no geocoder service: empty names
        }
        if (found == null) {
            return new RegeocodeAddress("", "", "", "");
        }
        String city = found.getLocality() != null ? found.getLocality() : found.getSubAdminArea();
        return new RegeocodeAddress(text(found.getMaxAddressLineIndex() >= 0 ? found.getAddressLine(0) : null),
                text(city), text(found.getSubLocality()), text(found.getThoroughfare()));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}

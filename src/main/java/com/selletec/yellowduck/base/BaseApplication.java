package com.selletec.yellowduck.base;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.selletec.yellowduck.module.eventbean.LocationEvent;
import com.selletec.yellowduck.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The app's Application. It starts push and logging, and runs the one location listener of the
 * app: each fix is saved to SP "lat", "lon" (Strings) and "city", and posted as a LocationEvent.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    private LocationManager locationManager;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JPushInterface.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    /**
     * Starts (or restarts) updates from the GPS and network providers this device has, every 5 s.
     * Does nothing without the fine location permission; the screens call it again once granted.
     * The last known fix, if any, is handled at once.
     */
    public void statLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        List<String> providers = locationManager.getAllProviders();
        Location last = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!providers.contains(provider)) {
                continue;
            }
            locationManager.requestLocationUpdates(provider, 5000, 0, locationListener);
            Location known = locationManager.getLastKnownLocation(provider);
            if (known != null && (last == null || known.getTime() > last.getTime())) {
                last = known;
            }
        }
        if (last != null) {
            onFix(last);
        }
    }

    private void onFix(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        SPUtil spUtil = SPUtil.getInstance();
        spUtil.putString("lat", latitude + "");
        spUtil.putString("lon", longitude + "");
        String city = cityOf(latitude, longitude);
        if (TextUtils.isEmpty(city)) {
            city = spUtil.getString("city");
        } else {
            spUtil.putString("city", city);
        }
        EventBus.getDefault().post(new LocationEvent(latitude, longitude, city));
    }

    /**
     * The city name from the platform geocoder, or null where it has no answer.
     */
    private String cityOf(double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            if (!TextUtils.isEmpty(address.getLocality())) {
                return address.getLocality();
            }
            if (!TextUtils.isEmpty(address.getSubAdminArea())) {
                return address.getSubAdminArea();
            }
            return address.getAdminArea();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}

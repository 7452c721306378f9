package com.selletec.yellowduck.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.selletec.yellowduck.base.BaseApplication;

import java.io.File;

public class CommonUtil {

    /**
     * Taps closer together than this are dropped by throttleFirst.
     */
    private static final long THROTTLE_MS = 500;

    private static long lastClickTime;

    /**
     * The app's versionCode as a decimal string, sent with every request.
     */
    public static String getVersionCode() {
        Context context = BaseApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True lets the tap through; false drops a repeat tap that comes within 500 ms of the last
     * one let through. A clock that has not moved since then (the same event) is not a repeat.
     */
    public static boolean throttleFirst() {
        long now = SystemClock.elapsedRealtime();
        long passed = now - lastClickTime;
        if (passed > 0 && passed < THROTTLE_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Turns Bluetooth on without asking, where the device has it.
     */
    public static void openBlueTooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    /**
     * Starts the camera app for result code 1. From Android 7 the photo goes to temp.jpg in the
     * app's external cache, shared through the FileProvider, and that content uri is returned;
     * before it goes to temp.jpg on external storage, as a file uri.
     */
    public static Uri startSystemCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
            File file = new File(dir, "temp.jpg");
            uri = FileProvider.getUriForFile(activity, "com.selletec.yellowduck.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, 1);
        return uri;
    }

    /**
     * Whether the GPS or the network location provider is on.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * True for a non-empty string of ASCII digits only.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}

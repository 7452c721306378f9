/*
 * Gives lazy, single access to one private preferences file through getInstance(). Typed getters
 * fall back to defaults, and putters save with apply().
 */
package com.selletec.yellowduck.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selletec.yellowduck.base.BaseApplication;

/**
 * The app's one SharedPreferences file. Each key must be read with the type it was written with.
 */
public class SPUtil {
    private static final String FILE_NAME = "yellowduck";
    private static SPUtil instance;
    private SharedPreferences sp;

    private SPUtil() {
        // Opened from the application instance, so the file is bound to the app rather than to a
        // screen.
        sp = BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two threads calling this first at the same moment cannot create two
     * instances.
     */
    public static synchronized SPUtil getInstance() {
        if (instance == null) {
            instance = new SPUtil();
        }
        return instance;
    }

    /**
     * "" when the key is absent.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key) {
        // 0 when the key is absent.
        return sp.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key) {
        // false when the key is absent.
        return sp.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        // Removes every key in the file, whichever code wrote it.
        sp.edit().clear().apply();
    }
}

/*
 * Formats epoch milliseconds as date-time text in the device's default time zone, building a new
 * SimpleDateFormat on each call.
 */
package com.selletec.yellowduck.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds for the list rows.
 */
public class BasisTimesUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStringTime(long millis) {
        // HH gives the 24-hour clock, so afternoon hours read 13 to 23.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm".
     */
    public static String getStringTimeHourMinute(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}

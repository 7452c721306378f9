package com.selletec.yellowduck.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DoubleUtils {

    /**
     * 0 for a null, empty or non-numeric text.
     */
    public static double String2Double(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The value rounded half-up to the given number of decimals, e.g. (3.456, 2) gives "3.46".
     */
    public static String keepDecimal(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}

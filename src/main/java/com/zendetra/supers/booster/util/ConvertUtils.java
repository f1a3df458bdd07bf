package com.zendetra.supers.booster.util;

import java.text.DecimalFormat;

/**
 * Conversions of stored values and sizes to and from text.
 */
public class ConvertUtils {

    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Database columns keep flags as "1" or "0"; "true" is read as true too.
     */
    public static boolean string2boolean(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * The size in the largest unit (1024 steps) that keeps it at 1 or more, with the number in
     * the given DecimalFormat pattern, e.g. "12.34MB" for "####.##".
     */
    public static String convertSizeToString(long size, String pattern) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat(pattern).format(value) + SIZE_UNITS[unit];
    }
}

package com.zendetra.supers.booster.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text, and whether two moments fall on the same day.
 */
public class TimeUtils {

    private static final SimpleDateFormat DEFAULT_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static final SimpleDateFormat DATE_FORMATTER_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public static String getTime(long timeInMillis) {
        return getTime(timeInMillis, DEFAULT_DATE_FORMATTER);
    }

    public static String getTime(long timeInMillis, SimpleDateFormat format) {
        // SimpleDateFormat is not thread-safe, and the shared ones may be used from any thread.
        synchronized (format) {
            return format.format(new Date(timeInMillis));
        }
    }

    /**
     * Whether both moments are on the same day of the device's time zone.
     */
    public static boolean isSameDayOfMillis(long millis1, long millis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}

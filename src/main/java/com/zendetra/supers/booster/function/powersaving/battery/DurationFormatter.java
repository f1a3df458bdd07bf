/*
 * Turns a millisecond duration into text such as "1 d  1 h  1 m  1 s  " for 90,061,000 ms. Each
 * unit is emitted only when its comparison passes and is subtracted before the next unit is
 * checked; leftover milliseconds are dropped.
 */
package com.zendetra.supers.booster.function.powersaving.battery;

import android.text.format.DateUtils;

public class DurationFormatter {
    public static String formatDuration(long millis) {
        StringBuffer sb = new StringBuffer();
        long days = 0;
        long hours = 0;
        long minutes = 0;
        long seconds = 0;
        // The comparisons are strict, so a value of exactly one unit falls to the next smaller
        // unit: 3,600,000 ms prints as "60 m  ". Anything up to 1,000 ms, including zero or
        // negative input, gives an empty string.
        if (millis > DateUtils.DAY_IN_MILLIS) {
            days = millis / DateUtils.DAY_IN_MILLIS;
            sb.append(days).append(" d  ");
        }
        millis -= days * DateUtils.DAY_IN_MILLIS;
        if (millis > DateUtils.HOUR_IN_MILLIS) {
            hours = millis / DateUtils.HOUR_IN_MILLIS;
            sb.append(hours).append(" h  ");
        }
        millis -= hours * DateUtils.HOUR_IN_MILLIS;
        if (millis > DateUtils.MINUTE_IN_MILLIS) {
            minutes = millis / DateUtils.MINUTE_IN_MILLIS;
            sb.append(minutes).append(" m  ");
        }
        millis -= minutes * DateUtils.MINUTE_IN_MILLIS;
        if (millis > DateUtils.SECOND_IN_MILLIS) {
            seconds = millis / DateUtils.SECOND_IN_MILLIS;
            sb.append(seconds).append(" s  ");
        }

        return sb.toString();
    }
}

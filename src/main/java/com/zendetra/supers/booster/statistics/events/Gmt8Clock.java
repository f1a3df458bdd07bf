/*
 * Produces the current time as text at the GMT+8 offset, whatever zone the device uses. formatNow
 * passes straight to the static getGmt8DateTime, and getEmptyTimestamp supplies a blank value.
 */
package com.zendetra.supers.booster.statistics.events;

import android.text.format.Time;

import com.zendetra.supers.booster.util.log.Loger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Gmt8Clock
{
    private static final Time time = new Time();
    protected String formatNow(String timestamp)
    {
        return getGmt8DateTime();
    }
    public String getEmptyTimestamp()
    {
        return "";
    }

    /**
     * 根据GMT+8时区获取的DataTime
     * @return yyyy-MM-dd HH:mm:ss.SSS +0800
     */
    public static String getGmt8DateTime() {
        // A new formatter is built on each call, so no SimpleDateFormat, which keeps mutable
        // state, is shared between threads. Locale.ENGLISH keeps the digits the same on every
        // device.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.ENGLISH);
        df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String dataTime = df.format(new Date());
        Loger.d("getGMT8DateTimeString","date-time = "+ dataTime);
        return dataTime;
    }
}

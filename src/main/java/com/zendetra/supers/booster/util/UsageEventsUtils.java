package com.zendetra.supers.booster.util;

import android.annotation.TargetApi;
import android.app.usage.UsageEvents;
import android.os.Build;

/**
 * Makes the Event object that UsageEvents.getNextEvent fills in.
 */
public class UsageEventsUtils {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static UsageEvents.Event obtainUsageEventsEvent() {
        return new UsageEvents.Event();
    }
}

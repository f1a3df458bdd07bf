package com.google.android.apps.analytics;

import android.content.Context;

/**
 * Plain stand-in for the old Google Analytics tracker, an analytics service that is not rebuilt:
 * it starts no session and sends no hits.
 */
public class GoogleAnalyticsTracker {

    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    public static GoogleAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void startNewSession(String accountId, int dispatchPeriod, Context context) {
    }

    public void trackPageView(String pageUrl) {
    }
}

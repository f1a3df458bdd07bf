package com.zendetra.supers.booster.firebase;

import android.content.Context;

import com.zendetra.supers.booster.statistics.StatisticsReporter;

/**
 * The app's analytics events for ads, feedback and daily use. They are kept by
 * StatisticsReporter; nothing is sent to an analytics service.
 */
public class FirebaseTracker {

    private static FirebaseTracker instance;

    private FirebaseTracker() {
    }

    public static synchronized FirebaseTracker getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseTracker();
        }
        return instance;
    }

    public static void trackDailyActive() {
        StatisticsReporter.report("fb_daily_active");
    }

    public void logAdRequest(int position, String adType) {
        StatisticsReporter.report("fb_ad_request", position, adType);
    }

    public void logAdShow(int position, String adType) {
        StatisticsReporter.report("fb_ad_show", position, adType);
    }

    public void logAdClick(int position, String adType) {
        StatisticsReporter.report("fb_ad_click", position, adType);
    }

    public void trackAdType(int entrance, String adType) {
        StatisticsReporter.report("fb_ad_type", entrance, adType);
    }

    public void logFeedback(String content, String contact) {
        StatisticsReporter.report("fb_feedback", contact, content);
    }
}

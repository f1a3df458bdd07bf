package com.zendetra.supers.booster.referrer;

import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.preferences.PreferencesManager;

/**
 * Keeps the install referrer that Play hands over after install, and records it once in the
 * statistics.
 */
public class ReferrerTracker {

    private static final String KEY_REFERRER = "key_install_referrer";

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /**
     * Ignored before init, for an empty referrer, or when the same one is already kept.
     */
    public static void setReferrer(String referrer) {
        if (context == null || TextUtils.isEmpty(referrer)) {
            return;
        }
        PreferencesManager preferences = PreferencesManager.getDefaultSharedPreference(context);
        if (!referrer.equals(preferences.getString(KEY_REFERRER, ""))) {
            preferences.edit();
            preferences.putString(KEY_REFERRER, referrer);
            preferences.commit();
            StatisticsReporter.report("install_referrer", referrer);
        }
    }
}

/*
 * Records once per install that the user belongs to a test plan, and when. Each method reads its
 * plan's time key, and only while that key holds the -1 default does it write the plan flag and
 * the time together between edit() and commitImmediate(). Later calls find the stored time and
 * change nothing.
 */
package com.zendetra.supers.booster.ad;

import android.content.Context;

import com.zendetra.supers.booster.util.preferences.PreferencesManager;

public class AdTestPlanInitializer {

    public static void initCherryPlanInstallTime(Context context) {
        PreferencesManager pref = PreferencesManager.getDefaultSharedPreference(context);
        // -1 means no time has been stored yet; any stored value, however old, makes the method do
        // nothing.
        long installedTime = pref.getLong("key_ad_test_cherry_plan_installed_time", -1L);
        if (installedTime == -1L) {
            installedTime = System.currentTimeMillis();
            pref.edit();
            pref.putBoolean("key_ad_test_cherry_plan_user", true);
            pref.putLong("key_ad_test_cherry_plan_installed_time", installedTime);
            pref.commitImmediate();
        }
    }


    /**
     * Same logic as the cherry plan under the durian keys, always stamping the current time.
     */
    public static void initDurianPlanInstallTime(Context context) {
        PreferencesManager pref = PreferencesManager.getDefaultSharedPreference(context);
        long installedTime = pref.getLong("key_ad_test_durian_plan_installed_time", -1L);
        if (installedTime == -1L) {
            installedTime = System.currentTimeMillis();
            pref.edit();
            pref.putBoolean("key_ad_test_durian_plan_user", true);
            pref.putLong("key_ad_test_durian_plan_installed_time", installedTime);
            pref.commitImmediate();
        }
    }


    /**
     * The F, G and H plans take simuNewUser: when it is true the stored time is moved back
     * 2,592,000,000 ms (30 days), so a call at time T stores T − 2592000000.
     */
    public static void initFPlanInstallTime(Context context, boolean simuNewUser) {
        PreferencesManager pref = PreferencesManager.getDefaultSharedPreference(context);
        long time = pref.getLong("key_ad_test_f_plan_installed_time", -1L);
        if (time == -1L) {
            if (simuNewUser) {
                // Backdating happens only on the first call; once a time exists, simuNewUser has
                // no effect.
                time = System.currentTimeMillis() - 2592000000L;
            } else {
                time = System.currentTimeMillis();
            }

            pref.edit();
            pref.putBoolean("key_ad_test_f_plan_user", true);
            pref.putLong("key_ad_test_f_plan_installed_time", time);
            pref.commitImmediate();
        }
    }

    /**
     * Same logic as the F plan, under the G plan's keys.
     */
    public static void initGPlanInstallTime(Context context, boolean simuNewUser) {
        PreferencesManager pref = PreferencesManager.getDefaultSharedPreference(context);
        long time = pref.getLong("key_ad_test_g_plan_installed_time", -1L);
        if (time == -1L) {
            if (simuNewUser) {
                time = System.currentTimeMillis() - 2592000000L;
            } else {
                time = System.currentTimeMillis();
            }

            pref.edit();
            pref.putBoolean("key_ad_test_g_plan_user", true);
            pref.putLong("key_ad_test_g_plan_installed_time", time);
            pref.commitImmediate();
        }
    }


    /**
     * Same logic as the F plan, under the H plan's keys.
     */
    public static void initHPlanInstallTime(Context context, boolean simuNewUser) {
        PreferencesManager pref = PreferencesManager.getDefaultSharedPreference(context);
        long time = pref.getLong("key_ad_test_h_plan_installed_time", -1L);
        if (time == -1L) {
            if (simuNewUser) {
                time = System.currentTimeMillis() - 2592000000L;
            } else {
                time = System.currentTimeMillis();
            }

            pref.edit();
            pref.putBoolean("key_ad_test_h_plan_user", true);
            pref.putLong("key_ad_test_h_plan_installed_time", time);
            pref.commitImmediate();
        }
    }
}

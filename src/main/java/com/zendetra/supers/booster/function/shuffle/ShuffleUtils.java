/*
 * Static helpers over SettingsCache and ABTest that decide when the shuffle entrance appears and
 * track related counters. Resume count, entrance-clicked flag, click time, strong-guide flag and
 * guide-view count each live under their own key. The experiment checks combine plan and
 * user-group queries.
 */
package com.zendetra.supers.booster.function.shuffle;

import com.zendetra.supers.booster.abtest.ABTest;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.guard.SettingsCache;

public class ShuffleUtils {

    /**
     * Shows when the user is in the experiment or has never clicked the entrance, and the main
     * screen has resumed enough times: once for upgrade users, three for others. Example: a
     * non-upgrade user with two resumes gets false.
     */
    public static boolean shouldShowEntrance() {
        if (isInExperiment() || !hasEntranceClicked()) {
            if (ABTest.getInstance().isUpGradeUser()) {
                return getResumeCount() >= 1;
            } else {
                return getResumeCount() >= 3;
            }
        }
        return false;
    }

    public static void increaseResumeCount() {
        SettingsCache preferences = AppComponents.getInstance().getSettingsCache();
        int resumeCount = preferences.getInt("key_shuffle_mainactivity_onresume_times", 0);
        // Counting stops once the value passes 10, so it tops out at 11, which already meets both
        // thresholds.
        if (resumeCount > 10) {
            return;
        }
        resumeCount++;
        preferences.putInt("key_shuffle_mainactivity_onresume_times", resumeCount);
    }

    /**
     * Reads the key that increaseResumeCount writes; 0 when unset.
     */
    private static int getResumeCount() {
        SettingsCache preferences = AppComponents.getInstance().getSettingsCache();
        return preferences.getInt("key_shuffle_mainactivity_onresume_times", 0);
    }

    /**
     * Writes only on the first call; later calls return after the read.
     */
    public static void markEntranceClicked() {
        if (hasEntranceClicked()) {
            return;
        }
        SettingsCache preferences = AppComponents.getInstance().getSettingsCache();
        preferences.putBoolean("key_shuffle_entrance_has_click", true);
    }

    public static boolean hasEntranceClicked() {
        SettingsCache preferences = AppComponents.getInstance().getSettingsCache();
        return preferences.getBoolean("key_shuffle_entrance_has_click", false);
    }

    public static boolean isClickExpired() {
        SettingsCache preferences = AppComponents.getInstance().getSettingsCache();
        // With no stored time the default 0 makes the click count as expired.
        long clickTime = preferences.getLong("key_shuffle_click_time", 0L);
        long currentTime = System.currentTimeMillis();
        // Two days is 172,800,000 ms; a gap of exactly two days is not yet expired.
        long duration = (long) (2 * 24 * 60 * 60 * 1000);
        if (currentTime - clickTime > duration) {
            return true;
        }
        return false;
    }

    public static void recordClickTime() {
        SettingsCache preferences = AppComponents.getInstance().getSettingsCache();
        preferences.putLong("key_shuffle_click_time", System.currentTimeMillis());
    }

    public static boolean isAlwaysEnabled() {
        return true;
    }

    public static void markStrongGuideShown() {
        SettingsCache preferences = AppComponents.getInstance().getSettingsCache();
        preferences.putBoolean("key_shuffle_has_strong_guide", true);
    }

    /**
     * False until markStrongGuideShown has run once.
     */
    public static boolean isStrongGuideDone() {
        SettingsCache preferences = AppComponents.getInstance().getSettingsCache();
        return preferences.getBoolean("key_shuffle_has_strong_guide", false);
    }

    /**
     * Counts only for experiment users. Every second view stores the current time as the click
     * time and resets the counter to 0, so the stored value cycles 1, 0, 1, 0.
     */
    public static void countGuideView() {
        if (isInExperiment()) {
            SettingsCache preferences = AppComponents.getInstance().getSettingsCache();
            int count = preferences.getInt("key_shuffle_guide_counts", 0);
            count++;
            preferences.putInt("key_shuffle_guide_counts", count);
            if (count >= 2) {
                recordClickTime();
                preferences.putInt("key_shuffle_guide_counts", 0);
            }
        }
    }

    /**
     * Shuffle方案中的实验方案，包括几个方案：g,h
     *
     * @return true：处于实验方案中
     */
    public static boolean isInExperiment() {
        // True for users of plan_g group a or b, or plan_h group f or g.
        return isInPlanGGroup() || isInPlanHGroup();
    }

    /**
     * G方案中各组
     *
     */
    public static boolean isInPlanGGroup() {
        return isInPlanGUserA() || isInPlanGUserB();
    }

    /**
     * @return true：处于G方案中A组用户
     */
    public static boolean isInPlanGUserA() {
        return ABTest.getInstance().isTestPlan("plan_g") && ABTest.getInstance().isTestUser("a");
    }

    /**
     * @return true：处于G方案中B组用户
     */
    public static boolean isInPlanGUserB() {
        return ABTest.getInstance().isTestPlan("plan_g") && ABTest.getInstance().isTestUser("b");
    }

    /**
     * H方案中各组
     *
     */
    public static boolean isInPlanHGroup() {
        return isInPlanHUserF() || isInPlanHUserG();
    }

    /**
     * @return true：处于H方案中F组用户
     */
    public static boolean isInPlanHUserF() {
        return ABTest.getInstance().isTestPlan("plan_h") && ABTest.getInstance().isTestUser("f");
    }

    /**
     * @return true：处于H方案中G组用户
     */
    public static boolean isInPlanHUserG() {
        return ABTest.getInstance().isTestPlan("plan_h") && ABTest.getInstance().isTestUser("g");
    }
}

/*
 * Names the test plan identifiers and persists the chosen one under the same
 * "key_ab_test_test_plan" key name that ABTest.initLocal reads into mTestPlan, which isTestPlan
 * then compares against.
 */
package com.zendetra.supers.booster.abtest;

import android.content.Context;

import com.zendetra.supers.booster.util.preferences.PreferencesManager;

public class ABTestPlan
{
    public static final String PLAN_NONE = "plan_none";
    public static final String PLAN_APPLE = "plan_apple";
    public static final String PLAN_BANANA = "plan_banana";
    public static final String PLAN_CHERRY = "plan_cherry";
    public static final String PLAN_DURIAN = "plan_durian";
    public static final String PLAN_E = "plan_e";
    public static final String PLAN_F = "plan_f";
    public static final String PLAN_G = "plan_g";
    public static final String PLAN_H = "plan_h";
    public static final String PLAN_I = "plan_i";

    /**
     * Writes with commitImmediate. A running ABTest only picks up the new plan the next time its
     * init runs, because mTestPlan is read only in initLocal.
     */
    public static void startPlan(Context context, String plan)
    {
        PreferencesManager settings = PreferencesManager
                .getDefaultSharedPreference(context);
        settings.edit();
        settings.putString("key_ab_test_test_plan", plan);
        settings.commitImmediate();
    }
}

/*
 * Answers A/B test membership questions: plan_f group "a", or plan_h groups "d" or "e", or plan_i
 * groups "a" or "b".
 */
package com.zendetra.supers.booster.function.timing;

import com.zendetra.supers.booster.abtest.ABTest;

public class TimingExperiment {

    public static boolean isPlanFUser() {
        return ABTest.getInstance().isTestPlan("plan_f") && ABTest.getInstance().isTestUser("a");
    }

    public static boolean isPlanHOrIUser() {
        // plan_h is checked first; when it is active, plan_i is never consulted, even if the user
        // is in neither plan_h group.
        if (ABTest.getInstance().isTestPlan("plan_h")) {
            return ABTest.getInstance().isTestUser("d") || ABTest.getInstance().isTestUser("e");
        }
        if (ABTest.getInstance().isTestPlan("plan_i")) {
            return ABTest.getInstance().isTestUser("a") || ABTest.getInstance().isTestUser("b");
        }
        return false;
    }

}

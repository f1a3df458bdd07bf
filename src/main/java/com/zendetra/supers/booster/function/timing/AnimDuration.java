/*
 * Supplies seven durations in milliseconds, each shorter for users in the plan F test group. For
 * example, getDuration3 returns 800 for that group and 2500 for everyone else.
 */
package com.zendetra.supers.booster.function.timing;

public class AnimDuration {

    /**
     * Evaluated on every call, so a change in test assignment affects the next duration requested.
     */
    private static boolean isExperimentEnabled() {
        return TimingExperiment.isPlanFUser();
    }

    public static long getDuration1() {
        return isExperimentEnabled() ? 3000 : 5000;
    }

    public static long getDuration2() {
        return isExperimentEnabled() ? 3000 : 5000;
    }

    public static long getDuration3() {
        return isExperimentEnabled() ? 800 : 2500;
    }

    public static long getDuration4() {
        return isExperimentEnabled() ? 2000 : 5000;
    }

    public static long getDuration5() {
        return isExperimentEnabled() ? 3000 : 5000;
    }

    public static long getDuration6() {
        return isExperimentEnabled() ? 800 : 3500;
    }

    public static long getDuration7() {
        return isExperimentEnabled() ? 2000 : 5000;
    }

}

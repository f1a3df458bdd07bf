package com.zendetra.supers.booster.statistics;

/**
 * The CPU cooler's result page recorder, shared by the pages that take part in one cooling; the
 * entrance is the CPU level.
 */
public class StatisticsTracker extends StatsRecorder {

    private static final StatisticsTracker INSTANCE = new StatisticsTracker();

    public static StatisticsTracker getInstance() {
        return INSTANCE;
    }
}

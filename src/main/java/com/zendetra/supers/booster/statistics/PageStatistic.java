package com.zendetra.supers.booster.statistics;

/**
 * Reports how long a result page was shown and whether its ad showing: start() when it shows,
 * setResult() with the ad state, upload() when it goes.
 */
public class PageStatistic {

    private final int page;
    private long startTime;
    private boolean adShown;

    public PageStatistic(int page) {
        this.page = page;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void setResult(boolean adShown) {
        this.adShown = adShown;
    }

    public void upload() {
        StatisticsReporter.report("page_time", page, adShown ? 1 : 0,
                (System.currentTimeMillis() - startTime) / 1000);
    }
}

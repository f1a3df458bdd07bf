package com.zendetra.supers.booster.statistics;

/**
 * Records why a result page was left: start() marks the page as shown, and the first record()
 * after it reports the entrance, the reason (1 ad clicked, 2 ad closed, 3 page stopped) and the
 * seconds the page was shown.
 */
public class StatsRecorder {

    private int entrance;
    private long startTime;
    private boolean started;

    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        started = true;
    }

    /**
     * Later reasons for the same showing are ignored.
     */
    public void record(int reason) {
        if (started) {
            started = false;
            StatisticsReporter.report("page_leave", entrance, reason,
                    (System.currentTimeMillis() - startTime) / 1000);
        }
    }
}

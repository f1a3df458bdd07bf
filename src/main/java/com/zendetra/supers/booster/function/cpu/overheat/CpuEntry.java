/*
 * Pairs a RunningAppModel reading with an AppCpuUsage for one list row. Either may be null:
 * CpuAdapter reads the usage when it has a mode and the reading otherwise.
 */
package com.zendetra.supers.booster.function.cpu.overheat;

import com.zendetra.supers.booster.appmodel.RunningAppModel;

public class CpuEntry {
    private RunningAppModel reading;
    private AppCpuUsage app;

    public CpuEntry() {
    }

    public RunningAppModel getReading() {
        return reading;
    }

    public void setReading(RunningAppModel reading) {
        this.reading = reading;
    }

    public AppCpuUsage getApp() {
        return app;
    }

    public void setApp(AppCpuUsage app) {
        this.app = app;
    }
}

/*
 * Runnable that reports the "self_start_cli" statistic with the click type captured at
 * construction, so the report can be posted to run later.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.statistics.StatisticsReporter;

class SelfStartStatRunnable implements Runnable {
    final int clickType;
    final AutoStartFragment fragment;

    SelfStartStatRunnable(AutoStartFragment fragment, int clickType) {
        this.fragment = fragment;
        this.clickType = clickType;
    }

    @Override
    public void run() {
        StatisticsReporter.report("self_start_cli", this.clickType);
    }
}

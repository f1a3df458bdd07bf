/*
 * Runs 30 s after the tip was closed by hand and sends a second statistics report, with leadCount,
 * only if the accessibility service is enabled by then.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

import com.zendetra.supers.booster.statistics.StatisticsReporter;

class TipCloseDelayTask implements Runnable {
    final TipCloseClickListener owner;

    TipCloseDelayTask(TipCloseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (AccessibilityStatus.getInstance().isEnabled()) {
            StatisticsReporter.report("lead_ind_aux", AccessibilityStatus.leadCount);
        }
    }
}

/*
 * Handles the tip's close button: it fades the tip out, reports the close with the current
 * leadCount, and after 30 s uses TipCloseDelayTask to check whether the service was turned on.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

import android.view.View;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class TipCloseClickListener implements View.OnClickListener {
    final AccessibilityTipWindow owner;

    TipCloseClickListener(AccessibilityTipWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AccessibilityTipWindow.dismiss(true);
        StatisticsReporter.report("lead_ind_shut", AccessibilityStatus.leadCount);
        BCleanerApplication.postToMainThreadDelayed(new TipCloseDelayTask(this), 30000);
    }
}

/*
 * On a RetryCounter event, resets the AccessibilityBoostStrategy, which unregisters both listeners
 * and shows the result, then reports the counter with the elapsed seconds under "speed_inte_suc".
 */
package com.zendetra.supers.booster.function.boost;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.accessibility.model.RetryCounter;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class InterstitialShownListener implements MainEventListener<RetryCounter> {
    final AccessibilityBoostStrategy booster;

    InterstitialShownListener(AccessibilityBoostStrategy booster) {
        this.booster = booster;
    }

    @Override
    public void onEventMainThread(RetryCounter rc) {
        this.booster.reset();
        StatisticsReporter.report("speed_inte_suc", rc.getCount(), this.booster.elapsedSeconds());
    }
}

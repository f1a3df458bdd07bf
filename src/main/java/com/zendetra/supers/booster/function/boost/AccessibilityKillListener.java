/*
 * Handles the accessibility service's per-app result for AccessibilityBoostStrategy and moves its
 * queue on. A result for the current package records or kills that app, then moves it from
 * candidates to remaining and reports it. After 25.5 seconds the rest of the queue is switched to
 * direct kills. currentMemory is called on every event, matching or not.
 */
package com.zendetra.supers.booster.function.boost;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.accessibility.BoostAccessibilityService;
import com.zendetra.supers.booster.function.boost.accessibility.model.NamedFlag;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;

class AccessibilityKillListener implements MainEventListener<NamedFlag> {
    final AccessibilityBoostStrategy booster;

    AccessibilityKillListener(AccessibilityBoostStrategy booster) {
        this.booster = booster;
    }

    @Override
    public void onEventMainThread(NamedFlag nf) {
        String pkg = nf.getName();
        // An event for another package changes no list, but still triggers the next step below.
        if (this.booster.currentApp != null && this.booster.currentApp.packageName.equals(pkg)) {
            // A flagged result records the app in BoostManager's accessibility list. Otherwise the
            // process is killed through MemoryInfoProvider.
            if (nf.isFlagged()) {
                BoostManager.getInstance().addAccessibilityItem(this.booster.currentApp);
            } else {
                MemoryInfoProvider.getInstance(this.booster.context).killProcess(this.booster.currentApp.packageName);
            }
            this.booster.candidates.remove(this.booster.currentApp);
            this.booster.remaining.add(this.booster.currentApp);
            this.booster.reportItem(this.booster.currentApp);
        }
        // Past the time limit, stop the accessibility service and kill the rest directly
        if (!this.booster.accessibilityRequested && this.booster.candidates.size() > 0 && this.booster.elapsedSeconds() >= 25.5f) {
            this.booster.accessibilityRequested = true;
            BoostAccessibilityService.stopBoost(this.booster.context);
            // Example: 9 apps left give 4500/9 = 500, which is capped to 200. 45 apps left give
            // 100.
            this.booster.killDelay = (long) (4500.0f / ((float) this.booster.candidates.size()));
            this.booster.killDelay = Math.min(200L, this.booster.killDelay);
        }
        this.booster.currentMemory();
    }
}

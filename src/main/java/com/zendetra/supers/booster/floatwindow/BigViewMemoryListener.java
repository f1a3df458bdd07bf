/*
 * Reacts to a finished RAM boost for the big floating view. It records the used-memory figure and
 * computes the level where the view's cleaning animation should end. If the view is toggled, it
 * starts that animation, and then it hands off to the accessibility boost.
 */
package com.zendetra.supers.booster.floatwindow;

import java.util.List;

import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.FloatWindowBooster;

class BigViewMemoryListener implements FloatWindowBooster.BoostCallback {

    final FloatWindowBigView view;

    BigViewMemoryListener(FloatWindowBigView view) {
        this.view = view;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onRamBoosted(long ram) {
        view.timestamp = (view.memoryInfo.getTotalMemory() - view.memoryInfo.getAvailableMemory()) * 1024L;
        final long total = view.memoryInfo.getTotalMemory() * 1024L;

        // Every term is multiplied by 1024, so the ratio does not change. For example, total 4000,
        // used 3000 and ram 200 give 1 - 3200/4000 = 0.2, the free share after the boost.
        view.animStartY = 1f - (view.timestamp + ram * 1024L) / (float) total;
        // A target of 0.06 or less is raised to 0.12. This includes a negative target, which
        // happens when the boosted amount exceeds free memory.
        if (view.animStartY - 0f <= 0.06) {
            view.animStartY = 0.12f;
        }

        // The end point must stay below the current progress; otherwise it is set 5% under it, so
        // progress 0.3 gives 0.285.
        if (view.progress < view.animStartY) {
            view.animStartY = view.progress * 0.95f;
        }

        if (view.toggled) {
            view.startCleaning(view.progress, view.animStartY, view.extraOffset);
            if (view.slideAnimator != null) {
                view.slideAnimator.cancel();
            }
        }

        BoostManager.getInstance().setLastMode(5);
        BoostManager.getInstance().getAccessibilityBoost().startBoost();
    }

    @Override
    public void onAppsLoaded(List<RunningAppModel> activities) {
    }
}

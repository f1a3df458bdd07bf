/*
 * Reacts to a BoostDoneEvent on the main thread. It asks the done panel to try its ad, then
 * creates the page's function ad controller if none exists yet.
 */
package com.zendetra.supers.booster.function.boost.memory;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.accessibility.model.BoostDoneEvent;
import com.zendetra.supers.booster.function.functionad.FunctionAdController;
import com.zendetra.supers.booster.function.functionad.cardset.AdCardSetVariable;

class AdReadyListener implements MainEventListener<BoostDoneEvent> {
    final MemoryBoostingFragment page;

    AdReadyListener(MemoryBoostingFragment target) {
        page = target;
    }

    @Override
    public void onEventMainThread(BoostDoneEvent event) {
        // Shares the doneShown latch with MemoryBoostingFragment.onBoostFinished, so tryShowAd
        // runs at most once, whichever path arrives first. Nothing is tried here while adReady is
        // true.
        if (!page.adReady) {
            if (!page.doneShown) {
                page.doneShown = true;
                page.doneView.tryShowAd();
            }
        }

        // The controller is built only once, and a repeated event keeps the existing one.
        if (page.adView == null) {
            page.adView = new FunctionAdController(page.context, page.getContentView(),
                    new AdCardSetVariable(page.context, 2));
        }
    }
}

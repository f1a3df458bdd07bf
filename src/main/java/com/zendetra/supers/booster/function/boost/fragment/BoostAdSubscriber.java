/*
 * When a BoostDoneEvent arrives, asks the done view to try showing an ad once per fragment, and
 * creates the fragment's FunctionAdController the first time.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.accessibility.model.BoostDoneEvent;
import com.zendetra.supers.booster.function.functionad.FunctionAdController;
import com.zendetra.supers.booster.function.functionad.cardset.AdCardSetVariable;

class BoostAdSubscriber
        implements MainEventListener<BoostDoneEvent> {
    final MemoryBoostingFragment fragment;

    BoostAdSubscriber(MemoryBoostingFragment memoryBoostingFragment) {
        fragment = memoryBoostingFragment;
    }

    @Override
    public void onEventMainThread(BoostDoneEvent event) {
        // doneShown is set before tryShowAd, so later BoostDoneEvents skip it; nothing is tried
        // while a finish is pending.
        if (!fragment.finishPending && !fragment.doneShown) {
            fragment.doneShown = true;
            fragment.doneView.tryShowAd();
        }

        // The controller is built only once, and is created even when the ad step above was
        // skipped.
        if (fragment.adController != null)
            return;

        FunctionAdController adController = new FunctionAdController(
                fragment.getActivity(),
                fragment.getView(),
                new AdCardSetVariable(fragment.getActivity(), 3)
        );
        fragment.adController = adController;
    }
}

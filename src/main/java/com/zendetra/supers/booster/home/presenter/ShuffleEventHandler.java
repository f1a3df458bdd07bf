/*
 * Event bus subscriber for ShufflePresenter, called on the main thread. Completion of the strong
 * guide records it and rebuilds the view, state and buttons. Any of four other events unlocks the
 * guide by setting strongGuideReady.
 */
package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.bus.event.TaskDoneEvent;
import com.zendetra.supers.booster.function.boost.accessibility.model.AppGroups;
import com.zendetra.supers.booster.function.cpu.info.CpuInfoBase;
import com.zendetra.supers.booster.function.rate.event.RatePromptEvent;
import com.zendetra.supers.booster.function.shuffle.event.ShuffleStrongGuideCompleteEvent;

/**
 * Event bus handler of the shuffle presenter.
 */
class ShuffleEventHandler {

    final ShufflePresenter presenter;

    ShuffleEventHandler(ShufflePresenter shufflePresenter) {
        presenter = shufflePresenter;
    }

    /**
     * Records the guide as shown first, then refreshes the view, the state and the buttons, in
     * that order.
     */
    public void onEventMainThread(ShuffleStrongGuideCompleteEvent event) {
        com.zendetra.supers.booster.function.shuffle.ShuffleUtils.markStrongGuideShown();
        presenter.view.refresh();
        presenter.updateShuffleState();
        presenter.updateButtons();
    }

    public void onEventMainThread(TaskDoneEvent event) {
        // strongGuideReady only turns true, never back, so the first of these four events is
        // enough for isShuffleAvailable.
        presenter.strongGuideReady = true;
    }

    public void onEventMainThread(CpuInfoBase event) {
        presenter.strongGuideReady = true;
    }

    public void onEventMainThread(AppGroups event) {
        presenter.strongGuideReady = true;
    }

    public void onEventMainThread(RatePromptEvent event) {
        presenter.strongGuideReady = true;
    }
}

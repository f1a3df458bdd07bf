package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.shuffle.event.ShuffleStrongGuideCompleteEvent;

/**
 * Completes the strong guide when the home key is pressed while it is visible.
 */
class ShuffleServiceCallback extends com.zendetra.supers.booster.service.HomeKeyListener.HomeKeyListenerAdapter {

    final ShufflePresenter presenter;

    ShuffleServiceCallback(ShufflePresenter shufflePresenter) {
        presenter = shufflePresenter;
    }

    /**
     * Pressing home counts as finishing the guide only while the view is visible, the same rule as
     * a back press.
     */
    @Override public void onHomeKeyPressed() {
        if (presenter.view.isVisible()) {
            BCleanerApplication.getEventBus().post(new ShuffleStrongGuideCompleteEvent());
        }
    }

}

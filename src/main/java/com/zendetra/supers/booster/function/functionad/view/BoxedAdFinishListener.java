/*
 * On an AdsLoadedEvent, marks the page's commercial ad as loaded. Only plan F timing users get
 * showAdIfReady called right away; for other users nothing is shown from here.
 */
package com.zendetra.supers.booster.function.functionad.view;

import com.zendetra.supers.booster.event.ad.AdsLoadedEvent;
import com.zendetra.supers.booster.function.timing.TimingExperiment;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.util.log.Loger;

class BoxedAdFinishListener implements MainEventListener<AdsLoadedEvent> {
    final FunctionAdPage page;

    BoxedAdFinishListener(FunctionAdPage functionAdPage) {
        page = functionAdPage;
    }

    @Override
    public void onEventMainThread(AdsLoadedEvent event) {
        Loger.d(FunctionAdPage.TAG, "OnRequestedAdBoxedFinishEvent->checkShowCards");
        page.commerceAdLoaded = true;
        if (TimingExperiment.isPlanFUser()) {
            page.showAdIfReady();
        }
    }
}

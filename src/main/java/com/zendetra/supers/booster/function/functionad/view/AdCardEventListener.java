/*
 * Main-thread bus listener that forwards each AdClickEvent to its card in a fixed order:
 * showDataAd, then the click report if the card enables it, then the card's onAdClick hook.
 */
package com.zendetra.supers.booster.function.functionad.view;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdClickEvent;

class AdCardEventListener implements MainEventListener<AdClickEvent> {
    final AdCardView card;

    AdCardEventListener(AdCardView card) {
        this.card = card;
    }

    @Override
    public void onEventMainThread(AdClickEvent event) {
        card.showDataAd();
        if (card.isClickReportEnabled()) {
            card.reportAdClick(event);
        }
        card.onAdClick(event);
    }
}

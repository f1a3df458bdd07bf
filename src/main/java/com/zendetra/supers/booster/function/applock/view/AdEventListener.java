/*
 * Listens on the main thread for ad click events and, when the click index matches the ad bound to
 * its NativeAdCard, clears the app-lock ad, calls the card's onReady() and hides the locker
 * overlay.
 */
package com.zendetra.supers.booster.function.applock.view;

import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.applock.AppLockAdManager;
import com.zendetra.supers.booster.function.applock.locker.LockerServiceManager;

class AdEventListener implements MainEventListener<AdClickEvent> {

    final NativeAdCard owner;

    AdEventListener(NativeAdCard adCard) {
        owner = adCard;
    }

    @Override
    public void onEventMainThread(AdClickEvent event) {
        // A card with no ad bound ignores every click event.
        if (owner.adData != null && owner.adData.getIndex() == event.getIndex()) {
            AppLockAdManager.getInstance().clearAd();
            owner.onReady();
            LockerServiceManager.getInstance().hideOverlay();
        }
    }
}

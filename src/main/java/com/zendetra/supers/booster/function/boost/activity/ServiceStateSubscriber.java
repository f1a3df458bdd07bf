/*
 * Listens for ad events on the main thread. Each event makes the held boost activity exit to its
 * next screen, whatever the event holds.
 */
package com.zendetra.supers.booster.function.boost.activity;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdEvent;

class ServiceStateSubscriber implements MainEventListener<AdEvent> {
    final BaseAccessibilityBoostAidActivity activity;

    ServiceStateSubscriber(BaseAccessibilityBoostAidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventMainThread(AdEvent message) {
        activity.exitToNextScreen();
    }
}

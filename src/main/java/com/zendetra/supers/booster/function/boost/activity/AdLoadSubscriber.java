/*
 * Listens for ad click events on the main thread. On each event it asks the held boost activity to
 * exit to its next screen, whatever the event carries.
 */
package com.zendetra.supers.booster.function.boost.activity;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.functionad.event.AdClickEvent;

class AdLoadSubscriber implements MainEventListener<AdClickEvent> {
    final BaseAccessibilityBoostAidActivity activity;

    AdLoadSubscriber(BaseAccessibilityBoostAidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventMainThread(AdClickEvent message) {
        activity.exitToNextScreen();
    }
}

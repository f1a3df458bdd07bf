package com.zendetra.supers.booster.function.boost.activity;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.functionad.event.AdIntentEvent;

/**
 * Listens for ad intent events on the main thread. On each event it asks the held boost activity
 * to exit to its next screen, ignoring the event's contents.
 */
class AdStateSubscriber implements MainEventListener<AdIntentEvent> {
    final BaseAccessibilityBoostAidActivity activity;

    AdStateSubscriber(BaseAccessibilityBoostAidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventMainThread(AdIntentEvent message) {
        activity.exitToNextScreen();
    }
}

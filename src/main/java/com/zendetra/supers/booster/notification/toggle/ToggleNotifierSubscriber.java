/*
 * Forwards each TrialCheck event, on the main thread, to the notifier's updateForeground with the
 * event's trial flag.
 */
package com.zendetra.supers.booster.notification.toggle;

import com.zendetra.supers.booster.event.TrialCheck;

class ToggleNotifierSubscriber {

    final ToggleNotifier notifier;

    ToggleNotifierSubscriber(ToggleNotifier notifier) {
        this.notifier = notifier;
    }

    public void onEventMainThread(TrialCheck checkEvent) {
        notifier.updateForeground(checkEvent.isTrial());
    }
}

/*
 * Event-bus subscriber for the plain guard activity. On PrivacyPageClosedEvent, if privacy is
 * still not agreed, it finishes the guarded activity.
 */
package com.zendetra.supers.booster.privacy;

import com.zendetra.supers.booster.eventbus.event.PrivacyPageClosedEvent;

class GuardEventSubscriber {
    final PrivacyConfirmGuardActivity activity;

    GuardEventSubscriber(PrivacyConfirmGuardActivity privacyConfirmGuardActivity) {
        this.activity = privacyConfirmGuardActivity;
    }

    public void onEventMainThread(PrivacyPageClosedEvent event) {
        if (!PrivacyUtils.isPrivacyAgreed()) {
            this.activity.finish();
        }
    }
}

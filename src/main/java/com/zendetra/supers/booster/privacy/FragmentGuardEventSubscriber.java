/*
 * Event-bus subscriber for the fragment-based guard activity. When the consent page reports it has
 * closed and privacy is still not agreed, the guarded activity finishes instead of staying open
 * behind it.
 */
package com.zendetra.supers.booster.privacy;

import com.zendetra.supers.booster.eventbus.event.PrivacyPageClosedEvent;

class FragmentGuardEventSubscriber {
    final PrivacyConfirmGuardFragmentActivity activity;

    FragmentGuardEventSubscriber(PrivacyConfirmGuardFragmentActivity privacyConfirmGuardFragmentActivity) {
        this.activity = privacyConfirmGuardFragmentActivity;
    }

    public void onEventMainThread(PrivacyPageClosedEvent event) {
        if (!PrivacyUtils.isPrivacyAgreed()) {
            this.activity.finish();
        }
    }
}

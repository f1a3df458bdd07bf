/*
 * Event-bus listener that the tip window registers while it is shown; a true BoolState closes the
 * tip at once, without the fade-out, and a false one is ignored.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.BoolState;

class AccessibilityEventSubscriber implements MainEventListener<BoolState> {
    final AccessibilityTipWindow owner;

    AccessibilityEventSubscriber(AccessibilityTipWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onEventMainThread(BoolState event) {
        if (event.getValue()) {
            AccessibilityTipWindow.dismiss(false);
        }
    }
}

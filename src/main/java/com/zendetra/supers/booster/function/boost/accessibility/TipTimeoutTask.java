/*
 * Closes the tip after 20 s by fading out the current instance; it does nothing once the instance
 * has been cleared.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

class TipTimeoutTask implements Runnable {
    final AccessibilityTipWindow owner;

    TipTimeoutTask(AccessibilityTipWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AccessibilityTipWindow.dismiss(true);
    }
}

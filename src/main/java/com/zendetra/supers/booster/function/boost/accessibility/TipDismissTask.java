/*
 * Fallback that detaches the tip view when its fade-out has not ended within the scheduled 1 s.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

class TipDismissTask implements Runnable {
    final AccessibilityTipWindow owner;

    TipDismissTask(AccessibilityTipWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.removeFromWindow();
    }
}

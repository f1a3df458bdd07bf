/*
 * Delayed step of show: attaches the tip unless it was dismissed during the wait.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

final class TipShowTask implements Runnable {
    @Override
    public void run() {
        if (AccessibilityTipWindow.instance != null) {
            AccessibilityTipWindow.instance.addToWindow();
        }
    }
}

/*
 * Runnable that clears DisplayUtil.locked when run.
 */
package com.zendetra.supers.booster.floatwindow;

final class ResetFlagRunnable implements Runnable {
    @Override
    public void run() {
        DisplayUtil.locked = false;
    }
}

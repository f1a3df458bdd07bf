/*
 * Clears InitializationPasswordActivity's password entry view when run, so a fresh entry can
 * begin.
 */
package com.zendetra.supers.booster.function.applock.activity;

class RefreshStepRunnable implements Runnable {
    final InitializationPasswordActivity activity;

    RefreshStepRunnable(InitializationPasswordActivity passwordActivity) {
        activity = passwordActivity;
    }

    @Override
    public void run() {
        activity.userSecureView.resetInput();
    }
}

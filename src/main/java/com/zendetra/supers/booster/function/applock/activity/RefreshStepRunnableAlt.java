/*
 * Same job as RefreshStepRunnable: clears InitializationPasswordActivity's password entry view
 * when run, ready for new input.
 */
package com.zendetra.supers.booster.function.applock.activity;

class RefreshStepRunnableAlt implements Runnable {
    final InitializationPasswordActivity activity;

    RefreshStepRunnableAlt(InitializationPasswordActivity passwordActivity) {
        activity = passwordActivity;
    }

    @Override
    public void run() {
        activity.userSecureView.resetInput();
    }
}

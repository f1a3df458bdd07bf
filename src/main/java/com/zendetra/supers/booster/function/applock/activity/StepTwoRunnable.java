/*
 * Moves InitializationPasswordActivity's entry view to step 2 when run.
 */
package com.zendetra.supers.booster.function.applock.activity;

class StepTwoRunnable implements Runnable {
    final InitializationPasswordActivity activity;

    StepTwoRunnable(InitializationPasswordActivity passwordActivity) {
        activity = passwordActivity;
    }

    @Override
    public void run() {
        activity.userSecureView.setStep(2);
    }
}

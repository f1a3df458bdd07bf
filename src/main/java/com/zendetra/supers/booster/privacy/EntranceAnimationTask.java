/*
 * Runnable that starts the consent page's entrance animations; PrivacyConfirmActivity posts it to
 * the main thread 400 ms after creation.
 */
package com.zendetra.supers.booster.privacy;

class EntranceAnimationTask implements Runnable {
    final PrivacyConfirmActivity activity;

    EntranceAnimationTask(PrivacyConfirmActivity privacyConfirmActivity) {
        this.activity = privacyConfirmActivity;
    }

    @Override
    public void run() {
        this.activity.startEntranceAnimations();
    }
}

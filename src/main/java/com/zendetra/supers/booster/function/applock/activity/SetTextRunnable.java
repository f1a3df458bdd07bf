/*
 * Writes the received value into the find-back screen's email text field; PasswordFindbackCallback
 * posts it to the main thread.
 */
package com.zendetra.supers.booster.function.applock.activity;

class SetTextRunnable implements Runnable {
    final String text;
    final PasswordFindbackCallback parent;

    SetTextRunnable(PasswordFindbackCallback findbackCallback, String packageName) {
        parent = findbackCallback;
        text = packageName;
    }

    @Override
    public void run() {
        parent.activity.forgetEmailText.setText(text);
    }
}

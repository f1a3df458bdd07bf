/*
 * Runnable that emails PasswordRecoveryMailer's expected code to the recipient given at
 * construction; the code is read when run executes, not when the task is built.
 */
package com.zendetra.supers.booster.function.applock.model;

final class StringCallTask implements Runnable {
    final String text;

    StringCallTask(String recipient) {
        this.text = recipient;
    }

    public void run() {
        PasswordRecoveryMailer.sendCodeEmail(PasswordRecoveryMailer.expectedCode, this.text);
    }
}

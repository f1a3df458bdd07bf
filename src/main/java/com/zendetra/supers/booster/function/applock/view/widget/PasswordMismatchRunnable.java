/*
 * Runnable that sets the "passwords not equal" prompt on LockerInitUserSecure's promptView,
 * reading that view only when it runs.
 */
package com.zendetra.supers.booster.function.applock.view.widget;

import com.zendetra.supers.booster.R;

class PasswordMismatchRunnable implements Runnable {

    final LockerInitUserSecure secure;

    PasswordMismatchRunnable(LockerInitUserSecure secure) {
        this.secure = secure;
    }

    @Override
    public void run() {
        secure.promptView.setPrompt(R.string
                .initializationpassword_pwd_not_equals);
    }
}

/*
 * Runnable that sets the second-entry password prompt on LockerInitUserSecure's promptView,
 * reading that view only when it runs.
 */
package com.zendetra.supers.booster.function.applock.view.widget;

import com.zendetra.supers.booster.R;

class PasswordPromptRunnable implements Runnable {

    final LockerInitUserSecure secure;

    PasswordPromptRunnable(LockerInitUserSecure secure) {
        this.secure = secure;
    }

    @Override
    public void run() {
        secure.promptView.setPrompt(R.string
                .initializationpassword_second_prompt);
    }
}

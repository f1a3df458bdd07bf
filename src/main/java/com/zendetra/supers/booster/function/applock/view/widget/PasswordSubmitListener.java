/*
 * Click handler that passes the current text of passwordInput to submitListener.onEmailCommit,
 * reading the text at click time. It does nothing when no listener is set.
 */
package com.zendetra.supers.booster.function.applock.view.widget;

import android.view.View;

class PasswordSubmitListener implements View.OnClickListener {

    final LockerInitUserSecure secure;

    PasswordSubmitListener(LockerInitUserSecure secure) {
        this.secure = secure;
    }

    @Override
    public void onClick(View v) {
        if (secure.submitListener != null) {
            secure.submitListener.onEmailCommit(secure.passwordInput.getText()
                    .toString());
        }
    }
}

/*
 * When a find-back result arrives, a true event opens the reset screen for the current unlock mode
 * and closes this screen; a false event leaves everything as it is.
 */
package com.zendetra.supers.booster.function.applock.activity;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.applock.event.BooleanEvent;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.util.log.Loger;

class PasswordFindbackEventListener implements MainEventListener<BooleanEvent> {
    final PasswordFindbackActivity activity;

    PasswordFindbackEventListener(PasswordFindbackActivity findbackActivity) {
        activity = findbackActivity;
    }

    @Override
    public void onEventMainThread(BooleanEvent event) {
        if (event.enabled) {
            int type = AppLockSettings.getInstance().getUnlockMode();
            Loger.d("mbell", "Password find back reset: " + type);
            // Mode 1 goes through InitializationPasswordActivity.startResetPassword and mode 2
            // opens SetPasswordActivity; any other mode opens nothing, but the screen still
            // finishes.
            if (1 == type) {
                InitializationPasswordActivity.startResetPassword();
            } else if (2 == type) {
                activity.startActivity(SetPasswordActivity.createIntent(activity));
            }
            activity.finish();
        }
    }
}

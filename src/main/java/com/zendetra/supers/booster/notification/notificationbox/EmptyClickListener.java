/*
 * A click listener tied to the settings activity whose onClick does nothing, so clicks on its view
 * have no effect.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final NotificationBoxSettingsActivity activity;

    EmptyClickListener(NotificationBoxSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}

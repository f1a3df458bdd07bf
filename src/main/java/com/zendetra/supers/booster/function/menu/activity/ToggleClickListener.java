/*
 * Click handler that inverts the notification switch preference; unlike ModelChangeListener, it
 * updates no view and calls no refresh itself.
 */
package com.zendetra.supers.booster.function.menu.activity;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final MenuNotificationSettingActivity activity;

    ToggleClickListener(MenuNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.settings.setNotificationSwitch(!activity.settings.isNotificationSwitch());
    }
}

/*
 * Click listener that forwards a view click to the switch item's switchClicker callback, and does
 * nothing while that callback is null.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import android.view.View;

 class GuideClickListener implements View.OnClickListener {

    final CommonStyleItemWithIconNameSwitch activity;

    GuideClickListener(CommonStyleItemWithIconNameSwitch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.switchClicker != null) {
            activity.switchClicker.onSwitchClick();
        }
    }
}

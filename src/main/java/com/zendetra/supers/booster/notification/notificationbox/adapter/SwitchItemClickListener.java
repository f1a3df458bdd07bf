/*
 * Handles the switch on one adapter row. It flips the row's intercept setting, saves it through
 * the config's list and posts a SwitchEvent with the new value.
 */
package com.zendetra.supers.booster.notification.notificationbox.adapter;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.notification.notificationbox.CommonStyleItemWithIconNameSwitch;
import com.zendetra.supers.booster.notification.notificationbox.NotificationBoxConfig;
import com.zendetra.supers.booster.notification.notificationbox.event.SwitchEvent;

class SwitchItemClickListener implements CommonStyleItemWithIconNameSwitch.SwitchClickListener {
    final NotificationBoxAdapter adapter;
    final NotificationBoxItem item;

    SwitchItemClickListener(NotificationBoxAdapter adapter, NotificationBoxItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onSwitchClick() {
        // The save and the event both run after the flip, so they carry the new state. The row's
        // switch view is not redrawn here.
        item.getSetting().setIntercepted(!item.getSetting().getIntercepted());
        NotificationBoxConfig.getInstance(adapter.context).getList().saveIntercept(item.getSetting());
        BCleanerApplication.getEventBus().post(new SwitchEvent(item.getSetting().getIntercepted()));
    }
}

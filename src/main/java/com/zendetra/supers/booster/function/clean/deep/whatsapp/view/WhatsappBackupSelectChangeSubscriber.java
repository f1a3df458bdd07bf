/*
 * Main-thread event-bus subscriber on the backup screen. The event's contents are ignored: each
 * event re-derives the clean button's enabled state from the items' checks and then refreshes the
 * select-all state.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import com.zendetra.supers.booster.eventbus.MainEventListener;

class WhatsappBackupSelectChangeSubscriber implements MainEventListener<WhatsappMediaSelectChangeEvent> {
    final WhatsappBackupActivity activity;

    WhatsappBackupSelectChangeSubscriber(WhatsappBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventMainThread(WhatsappMediaSelectChangeEvent whatsappMediaSelectChangeEvent) {
        activity.cleanButton.setEnabled(activity.hasChecked(activity.items));

        activity.updateSelectAllState();
    }
}

/*
 * Forwards each media select-change event, received on the main thread, to the media activity's
 * onItemChecked with the event's file path and selected flag.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.util.log.Loger;

class SelectChangeListener implements MainEventListener<WhatsappMediaSelectChangeEvent> {
    final WhatsappMediaBaseActivity activity;

    SelectChangeListener(WhatsappMediaBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventMainThread(WhatsappMediaSelectChangeEvent event) {
        // Writes the event's toString output to the debug log under a fixed tag before forwarding
        // it.
        Loger.d("TAG", "receive select change event: " + event.toString());
        activity.onItemChecked(event.getFilePath(), event.isSelected());
    }
}

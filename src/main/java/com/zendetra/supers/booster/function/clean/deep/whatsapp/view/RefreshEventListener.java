/*
 * Handles a selection-changed event delivered on the main thread. It makes the image fragment
 * recompute its selected items and then redraw.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.filecategory.event.SelectionChangedEvent;
import com.zendetra.supers.booster.util.log.Loger;

class RefreshEventListener implements MainEventListener<SelectionChangedEvent> {
    final WhatsappImgFragment fragment;

    RefreshEventListener(WhatsappImgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(SelectionChangedEvent event) {
        Loger.d("WhatsappImgFragment", "receive refresh event: " + event.isSelected());
        // The selection is recomputed before refreshView so the redraw reads the updated set. The
        // event's own flag is used only in the log line.
        fragment.updateSelectedItems();
        fragment.refreshView();
    }
}

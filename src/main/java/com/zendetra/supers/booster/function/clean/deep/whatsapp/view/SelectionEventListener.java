/*
 * Event-bus listener whose handler ignores the contents of each WhatsappMediaSelectChangeEvent and
 * asks the owning WhatsappFileFragment to recompute its header select-all check box.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import com.zendetra.supers.booster.eventbus.MainEventListener;

class SelectionEventListener implements MainEventListener<WhatsappMediaSelectChangeEvent> {
    final WhatsappFileFragment fragment;

    SelectionEventListener(WhatsappFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(WhatsappMediaSelectChangeEvent event) {
        fragment.syncSelectAllCheck();
    }
}

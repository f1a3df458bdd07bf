/*
 * Handles a delete event that the event bus delivers on the main thread. It makes the image
 * fragment delete its selected files and then redraw.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.util.log.Loger;

class DeleteEventListener implements MainEventListener<EmptyStub> {
    final WhatsappImgFragment fragment;

    DeleteEventListener(WhatsappImgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(EmptyStub event) {
        Loger.d("WhatsappImgFragment", "receive delete event");
        // The fragment's file list and selection are passed back into it, and the redraw comes
        // only after the deletion call.
        fragment.deleteFiles(fragment.imageFiles, fragment.selectedItems);
        fragment.refreshView();
    }
}

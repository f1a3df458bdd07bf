/*
 * Event-bus listener that treats the TextEvent's text as a photo path; the fragment removes that
 * photo, deletes its record, and refreshes or shows the empty state.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.applock.event.TextEvent;
import com.zendetra.supers.booster.util.log.Loger;

class IntruderRefreshListener implements MainEventListener<TextEvent> {

    private final IntruderMainFragment owner;

    IntruderRefreshListener(IntruderMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onEventMainThread(TextEvent event) {
        Loger.d(IntruderMainFragment.TAG, "receive refresh event: " + event.getText());
        owner.removeIntruderPhoto(event.getText());
    }
}

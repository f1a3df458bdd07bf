/*
 * Event-bus listener that takes each PathEvent delivered on the main thread and has
 * IntruderMainFragment mark the photo at that path as read, then redraw its list.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.applock.event.PathEvent;
import com.zendetra.supers.booster.util.log.Loger;

class IntruderDeleteListener implements MainEventListener<PathEvent> {

    private final IntruderMainFragment owner;

    IntruderDeleteListener(IntruderMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onEventMainThread(PathEvent event) {
        Loger.d(IntruderMainFragment.TAG, "receive refresh event: " + event.getPath());
        owner.markPhotoViewed(event.getPath());
    }
}

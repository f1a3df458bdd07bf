/*
 * When the Home key is pressed on the lock screen, posts a sticky PasswordChangedEvent to the
 * application event bus, carrying true and the view's locked package. Because the event is sticky,
 * subscribers that register later still receive it.
 */
package com.zendetra.supers.booster.function.applock.view.widget;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.applock.event.PasswordChangedEvent;
import com.zendetra.supers.booster.service.HomeKeyListener;

class LockEventTask extends HomeKeyListener.HomeKeyListenerAdapter {

    final LockerMainView view;

    LockEventTask(LockerMainView view) {
        this.view = view;
    }

    @Override
    public void onHomeKeyPressed() {
        BCleanerApplication.getEventBus().postSticky(new PasswordChangedEvent(true, view.lockedPackage));
    }
}

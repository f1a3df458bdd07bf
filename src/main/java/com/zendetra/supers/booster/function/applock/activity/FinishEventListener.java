/*
 * Closes the locker base activity it is attached to as soon as a screen-off event is delivered on
 * the main thread, so the screen does not stay open after the display turns off.
 */
package com.zendetra.supers.booster.function.applock.activity;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.applock.event.ScreenOffEvent;

class FinishEventListener implements MainEventListener<ScreenOffEvent> {
    final AppLockerBaseActivity activity;

    FinishEventListener(AppLockerBaseActivity lockerBaseActivity) {
        activity = lockerBaseActivity;
    }

    @Override
    public void onEventMainThread(ScreenOffEvent event) {
        activity.finish();
    }
}

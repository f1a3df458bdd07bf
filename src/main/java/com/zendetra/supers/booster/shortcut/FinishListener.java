/*
 * Event-bus listener that closes the shortcut power boost activity on the main thread when a
 * DisabledByDefaultFlag event arrives; the event's contents are not read.
 */
package com.zendetra.supers.booster.shortcut;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.model.DisabledByDefaultFlag;

class FinishListener implements MainEventListener<DisabledByDefaultFlag> {
    final ShortcutPowerBoostActivity activity;

    FinishListener(ShortcutPowerBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventMainThread(DisabledByDefaultFlag flag) {
        activity.finish();
    }
}

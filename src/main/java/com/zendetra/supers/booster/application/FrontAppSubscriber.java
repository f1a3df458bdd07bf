/*
 * Updates FrontAppHolder with the foreground app's package each time a SingletonHolder event
 * arrives on the main thread, then reposts the holder so listeners get the new value.
 */
package com.zendetra.supers.booster.application;

import com.zendetra.supers.booster.event.SingletonHolder;
import com.zendetra.supers.booster.util.AppUtils;

class FrontAppSubscriber {
    final ObserverRegistry owner;

    FrontAppSubscriber(ObserverRegistry owner) {
        this.owner = owner;
    }

    public void onEventMainThread(SingletonHolder holder) {
        FrontAppHolder.instance.setPackageName(AppUtils.getFrontActivityAppPackageName(owner.appContext));
        BCleanerApplication.getEventBus().post(FrontAppHolder.instance);
    }

}

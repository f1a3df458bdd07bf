package com.zendetra.supers.booster.function.clean.parser;

import com.zendetra.supers.booster.event.NameHolder;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * Subscribes to {@link NameHolder} install events on the main thread.
 * On first install, starts the periodic timer and requests the
 * language data.
 */
class InstallEventSubscriber implements MainEventListener<NameHolder> {

    final CacheCleanerRegistry owner;

    InstallEventSubscriber(CacheCleanerRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void onEventMainThread(NameHolder event) {
        Loger.d("kvan", event.getName() + " installed.");
        // Only the first install event starts the 60-second loop; clearing the flag stops later
        // installs from starting a second loop.
        if (owner.firstInstall) {
            Loger.d("kvan", "first install");
            owner.timerHandler.sendEmptyMessageDelayed(0, 60000L);
            CacheCleanerRegistry.getInstance(owner.appContext).requestLangData();
            owner.firstInstall = false;
        } else {
            Loger.d("kvan", "no first install");
            // Later installs only clear pendingTick, which keeps the running loop from stopping at
            // its next tick.
            owner.pendingTick = false;
        }
    }
}

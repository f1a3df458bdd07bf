/*
 * Handles an install event: if the package is watched, it registers the desktop and foreground
 * listeners on the promoter's bus. registerListener skips listeners that are already registered,
 * so repeated installs add no second subscription.
 */
package com.zendetra.supers.booster.function.clean.deep;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.NameHolder;
import com.zendetra.supers.booster.util.log.Loger;

class AppInstallListener implements MainEventListener<NameHolder> {
    final DeepCachePromoter owner;

    AppInstallListener(DeepCachePromoter owner) {
        this.owner = owner;
    }

    @Override
    public void onEventMainThread(NameHolder nameHolder) {
        if (this.owner.isWatchedApp(nameHolder.getName())) {
            Loger.i("DeepCachePromote", "专清引导：安装了专清应用，开始监听栈顶事件、卸载事件");
            this.owner.registerListener(this.owner.desktopListener);
            this.owner.registerListener(this.owner.foregroundListener);
        }
    }
}

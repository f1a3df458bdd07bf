/*
 * Handles a removal event for a watched package by checking every watched package against
 * CacheManager again. It unregisters the desktop and foreground listeners only when none of them
 * remains. The install and uninstall listeners themselves stay registered, so a later install can
 * turn monitoring back on.
 */
package com.zendetra.supers.booster.function.clean.deep;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AppLockToggleEvent;
import com.zendetra.supers.booster.util.log.Loger;

class AppUninstallListener implements MainEventListener<AppLockToggleEvent> {
    final DeepCachePromoter owner;

    AppUninstallListener(DeepCachePromoter owner) {
        this.owner = owner;
    }

    @Override
    public void onEventMainThread(AppLockToggleEvent appLockToggleEvent) {
        if (this.owner.isWatchedApp(appLockToggleEvent.getPackageName())) {
            boolean installed = false;
            for (DeepCachePromoter.DeepAppBean deepAppBean : this.owner.watchedApps) {
                // OR-accumulation: one package still present keeps installed true.
                installed |= com.zendetra.supers.booster.cache.CacheManager.getInstance().containsApp(deepAppBean.getPackageName());
            }
            if (!installed) {
                Loger.i("DeepCachePromote", "专清引导：卸载了所有专清应用，反注册监听栈顶事件、卸载事件，监听安装事件");
                this.owner.unregisterListener(this.owner.desktopListener);
                this.owner.unregisterListener(this.owner.foregroundListener);
            }
        }
    }
}

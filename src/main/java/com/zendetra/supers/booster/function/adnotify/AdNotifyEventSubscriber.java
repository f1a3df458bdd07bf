/*
 * Turns bus events into calls on one AdNotifyManager. Most events just rerun its gate check. A
 * reset first clears its loading and prepared flags. A finished ad load stores the result and
 * settles the notification limiter.
 */
package com.zendetra.supers.booster.function.adnotify;

import com.zendetra.supers.booster.ad.event.AdLoadCompleteEvent;
import com.zendetra.supers.booster.ad.nativead.AdResult;
import com.zendetra.supers.booster.eventbus.event.AdNotifyResetEvent;
import com.zendetra.supers.booster.event.AgreementAcceptedEvent;
import com.zendetra.supers.booster.event.SwitchState;
import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.notification.limit.NotificationEntrances;

/**
 * Relays bus events to its manager, which owns the adLoading and adPrepared flags and the loaded
 * ad that this class changes.
 */
class AdNotifyEventSubscriber{

    final AdNotifyManager manager;

    AdNotifyEventSubscriber(AdNotifyManager manager) {
        this.manager = manager;
    }


    public void onEventMainThread(SwitchState event) {
        if (event.isEnabled()) {
            manager.checkShowAdNotify();
        }
    }

    /**
     * Clearing adLoading is what lets the following check issue a fresh request, because loadAd
     * does nothing while that flag is set.
     */
    public void onEventMainThread(AdNotifyResetEvent event) {
        manager.adPrepared = false;
        manager.adLoading = false;
        manager.checkShowAdNotify();
    }

    public void onEventMainThread(AgreementAcceptedEvent event) {
        manager.checkShowAdNotify();
    }

    public void onEventMainThread(AdLoadCompleteEvent event) {
        // Only a load this manager started counts: its flag must be set and the placement must
        // match, so the app and game managers each ignore the other's results.
        if (manager.adLoading && event.matchesPlacement(manager.getPlacementId())) {
            manager.adLoading = false;
            // The first loaded ad is kept for AdShowDelegate, which takes it with getAd.
            if (!event.isLoadFailed()) {
                manager.ad = AdResult.toNativeAdData(event.getAds().get(0));
            }
            // Whether or not the load failed, the limiter's onCancel receives the entrance that
            // onBeforeLoad passed to onShown: type 2 comes from the app manager and type 1 from
            // the game manager.
            if (manager.getNotifyType() == 2) {
                NotificationHub.getInstance().getLimiter().onCancel(3, NotificationEntrances.PROMOTER_WEEKLY_APP);
            }else if (manager.getNotifyType() == 1){
                NotificationHub.getInstance().getLimiter().onCancel(3, NotificationEntrances.PROMOTER_WEEKLY_GAME);
            }

        }
    }
}

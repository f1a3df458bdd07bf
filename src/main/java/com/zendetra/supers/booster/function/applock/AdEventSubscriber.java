/*
 * Relays event-bus events, handled on the main thread, into the ad manager it wraps. A switch
 * turning on, a failed load or an accepted agreement each lead to another checkRequestAd. A
 * finished load of ad type 16 clears the manager's loading flag and hands over the first result as
 * native ad data. The manager registers this subscriber with the event bus in registerListeners.
 */
package com.zendetra.supers.booster.function.applock;

import com.zendetra.supers.booster.ad.event.AdLoadCompleteEvent;
import com.zendetra.supers.booster.ad.nativead.AdResult;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.eventbus.event.AdLoadFailedEvent;
import com.zendetra.supers.booster.event.AgreementAcceptedEvent;
import com.zendetra.supers.booster.event.SwitchState;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.Iterator;

class AdEventSubscriber {
    final AppLockAdManager manager;

    AdEventSubscriber(AppLockAdManager manager) {
        this.manager = manager;
    }

    public void onEventMainThread(SwitchState state) {
        if (state.isEnabled()) {
            this.manager.checkRequestAd();
            Loger.d("dev", "applock checkRequestAd...8888888..");
        }
    }

    public void onEventMainThread(AdLoadFailedEvent event) {
        // The flag is cleared first because checkRequestAd returns early while loadingAd is true;
        // without this, a failed load would block every later request.
        this.manager.loadingAd = false;
        this.manager.checkRequestAd();
        Loger.d("dev", "applock checkRequestAd...7777777..");
    }

    public void onEventMainThread(AgreementAcceptedEvent event) {
        this.manager.checkRequestAd();
        Loger.d("dev", "applock checkRequestAd...6666666..");
    }

    public void onEventMainThread(AdLoadCompleteEvent event) {
        // Other ad types share this event class, and this subscriber acts only on type 16, the
        // type that requestAd asks for with loadAd(16, 1).
        if (event.matchesType(16)) {
            Loger.i("dev", "get applock ads......");
            this.manager.loadingAd = false;

            Iterator<AdResult> it = event.getResults().iterator();
            // Only the first result is used, which matches the count of 1 that was requested. An
            // empty result list leaves the cached ad unchanged, but the loading flag has already
            // been cleared.
            if (it.hasNext()) {
                AdResult adResult = it.next();

                NativeAdData adData = AdResult.toNativeAdData(adResult);
                this.manager.onLoadAdFinish(adData);
                Loger.i("dev", "get applock ads.onLoadAdFinish.....");
            }
        }
    }
}

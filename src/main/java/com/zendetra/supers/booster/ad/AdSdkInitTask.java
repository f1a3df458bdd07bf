/*
 * Runnable started by AdManager's constructor. It picks the primary or fallback channel from
 * AdChannelConfig, initializes the commerce SDK with it, then marks the manager initialized and
 * posts AdsInitEvent.
 */
package com.zendetra.supers.booster.ad;

import com.zendetra.supers.booster.ad.config.AdChannelConfig;
import com.zendetra.supers.booster.ad.event.AdsInitEvent;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.ad.BCleanerAdSdkHelper;
import com.zendetra.supers.booster.util.log.Loger;

class AdSdkInitTask implements Runnable {

    final AdManager manager;

    AdSdkInitTask(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AdChannelConfig config = AdChannelConfig.load(manager.context);
        if (config.usePrimaryChannel()) {
            manager.channel = config.getPrimaryChannel();
        } else {
            manager.channel = config.getFallbackChannel();
        }
        BCleanerAdSdkHelper.initCommerceSdk(manager.context, manager.channel);
        // Set only after the SDK call returns and before the event is posted, so subscribers to
        // AdsInitEvent find AdManager.isReady true.
        manager.initialized = true;
        BCleanerApplication.getEventBus().post(new AdsInitEvent());
        Loger.i("BCleanerAdManager", "initAppAdSdk done!");
    }
}

/*
 * Runnable that registerListeners posts to the main thread with a 3-second delay, to run the
 * manager's first checkRequestAd.
 */
package com.zendetra.supers.booster.function.applock;

import com.zendetra.supers.booster.util.log.Loger;

class RequestAdTask implements Runnable {
    final AppLockAdManager manager;

    RequestAdTask(AppLockAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.checkRequestAd();
        Loger.d("dev", "applock checkRequestAd...222222..");
    }
}

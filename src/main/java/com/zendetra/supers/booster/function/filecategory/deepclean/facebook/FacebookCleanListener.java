/*
 * Waits for Facebook's scan-finished event and then loads the results into the activity. On the
 * FACEBOOK event it first unregisters itself, so it gets no further deliveries. It then repeats
 * the activity's fill, refreshItems and checkPrivacyAgreed sequence. Events for other app types
 * are ignored.
 */
package com.zendetra.supers.booster.function.filecategory.deepclean.facebook;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.event.AppType;

class FacebookCleanListener implements MainEventListener<AppType> {
    final FacebookDeepCleanActivity activity;

    FacebookCleanListener(FacebookDeepCleanActivity act) {
        this.activity = act;
    }

    public void onEventMainThread(AppType appType) {
        if (appType == AppType.FACEBOOK) {
            BCleanerApplication.getEventBus().unregister(this.activity.cleanListener);
            this.activity.cleanInfo.setCleanerInfo(CleanManager.getInstance(this.activity.appContext).getFacebookScan());
            this.activity.refreshItems(this.activity.cleanInfo);
            this.activity.checkPrivacyAgreed();
        }
    }
}

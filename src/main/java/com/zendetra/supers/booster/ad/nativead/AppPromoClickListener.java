/*
 * Click handler for an app promotion. After the quick-click guard, it launches the promoted app if
 * its package is installed and otherwise opens its Google Play page, then posts one AdClickEvent
 * in either case.
 */
package com.zendetra.supers.booster.ad.nativead;

import android.content.Context;
import android.view.View;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.util.AppUtils;

final class AppPromoClickListener implements View.OnClickListener {

    final NativeAdData nativeAdData;
    final Context context;
    final AppPromoAd appPromo;

    AppPromoClickListener(final NativeAdData pNativeAdData, final Context pContext, final AppPromoAd pAppPromo) {
        this.nativeAdData = pNativeAdData;
        this.context = pContext;
        this.appPromo = pAppPromo;
    }

    @Override
    public void onClick(View v) {
        if (AdBinder.quickClickGuard.isQuickClick(v)) {
            return;
        }

        // The event is built before branching, so both paths share it and differ only in the
        // launched flag.
        AdClickEvent event = new AdClickEvent(this.nativeAdData.getType(), this.nativeAdData.getPlacement(), nativeAdData.getIndex());

        if (AppUtils.isAppExist(context, appPromo.getPackageName())) {
            AppUtils.launchApp(context, appPromo.getPackageName());

            event.setLaunched(false);
        } else {
            // getAppId() is passed for both of openGooglePlay's last two arguments.
            AppUtils.openGooglePlay(context, appPromo.getAppId(), appPromo.getAppId());

            event.setLaunched(true);
        }

        BCleanerApplication.postEvent(event);
    }
}

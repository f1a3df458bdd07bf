/*
 * Click handler for a CmAd link. After the quick-click guard, it opens the ad's link, posts an
 * AdClickEvent and then reports the click to AdBinder.onAdClicked.
 */
package com.zendetra.supers.booster.ad.nativead;

import android.view.View;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.util.AppUtils;

final class PubAdClickListener implements View.OnClickListener {

    final CmAd cmAd;
    final NativeAdData nativeAdData;

    PubAdClickListener(final CmAd pPubNativeAd, final NativeAdData pNativeAdData) {
        this.cmAd = pPubNativeAd;
        this.nativeAdData = pNativeAdData;
    }

    @Override
    public void onClick(View v) {
        if (AdBinder.quickClickGuard.isQuickClick(v)) {
            return;
        }

        AppUtils.openLinkSafe(BCleanerApplication.getAppContext(), this.cmAd.getLinkUrl());
        BCleanerApplication.postEvent(new AdClickEvent(this.nativeAdData.getType(), this.nativeAdData.getPlacement(), nativeAdData.getIndex()));

        // Runs after the event is posted, with the same NativeAdData the event was built from.
        AdBinder.onAdClicked(nativeAdData);
    }

}

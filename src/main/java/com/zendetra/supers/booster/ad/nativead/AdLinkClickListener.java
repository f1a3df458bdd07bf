/*
 * Click handler for a PubNativeAd view. After filtering rapid repeat clicks, it opens the ad's
 * link URL and posts an AdClickEvent carrying the ad's type, placement and index.
 */
package com.zendetra.supers.booster.ad.nativead;

import android.view.View;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.util.AppUtils;

final class AdLinkClickListener implements View.OnClickListener {

    final PubNativeAd pubNativeAd;
    final NativeAdData nativeAdData;

    AdLinkClickListener(final PubNativeAd pPubNativeAd, final NativeAdData pNativeAdData) {
        this.pubNativeAd = pPubNativeAd;
        this.nativeAdData = pNativeAdData;
    }

    @Override
    public void onClick(View v) {
        // Repeat taps caught by the static guard on AdBinder return here, so a burst of taps opens
        // the link and counts a click only once.
        if (AdBinder.quickClickGuard.isQuickClick(v)) {
            return;
        }

        AppUtils.openLinkSafe(BCleanerApplication.getAppContext(), this.pubNativeAd.getLinkUrl());
        BCleanerApplication.postEvent(new AdClickEvent(this.nativeAdData.getType(), this.nativeAdData.getPlacement(), nativeAdData.getIndex()));
    }

}

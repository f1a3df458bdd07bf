/*
 * Shows an app-install AdMob native ad in a portrait-banner layout. Because showDataAd is not
 * overridden, NativeAdCard falls back to R.id.curtain_ad_banner for the banner. The top margin
 * stays at slot*4/5. bindViews registers the asset views, and onAdBound attaches the install ad.
 */
package com.zendetra.supers.booster.function.functionad.view.curtain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class AdmobInstallPortraitCard extends NativeAdCard {
    public AdmobInstallPortraitCard(Context context, NativeAdData adData, int adSourceId) {
        super(context, adData, adSourceId);
    }

    @Override
    protected View inflateLayout(ViewGroup container) {
        return getInflater().inflate(R.layout.curtain_ad_layout_with_banner_admob_install_portrait, container, false);
    }

    @Override
    protected void onCreate(ViewGroup container) {
        super.onCreate(container);
    }

    /**
     * The layout root must be a NativeAppInstallAdView. bannerView here is the curtain_ad_banner
     * fallback.
     */
    @Override
    protected void bindViews(View v) {
        NativeAppInstallAdView adView = (NativeAppInstallAdView) v;
        adView.setIconView(iconView);
        adView.setHeadlineView(titleView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(ctaView);
        adView.setImageView(bannerView);
    }

    /**
     * Called after bindViews, so setNativeAd sees the registered views.
     */
    @Override
    protected void onAdBound(View inflatedView) {
        NativeAppInstallAdView adView = (NativeAppInstallAdView) inflatedView;
        adView.setNativeAd(adData.getInstallAd());
    }

    @Override
    protected void onShow() {
        super.onShow();
    }
}

/*
 * Shows an app-install AdMob native ad in a second landscape overlay layout. There is no top
 * offset, so the margin stays slot*4/5. Through NativeAdCard it inflates the layout, takes
 * banner_top as the banner and registers the asset views with a NativeAppInstallAdView. It then
 * binds the data and attaches the install ad in onAdBound.
 */
package com.zendetra.supers.booster.function.functionad.view.curtain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class AdmobInstallOverlayCard2 extends NativeAdCard {
    public AdmobInstallOverlayCard2(Context context, NativeAdData adData, int adSourceId) {
        super(context, adData, adSourceId);
    }

    @Override
    protected void onCreate(ViewGroup container) {
        super.onCreate(container);
    }

    @Override
    protected View inflateLayout(ViewGroup container) {
        return getInflater().inflate(R.layout.curtain_ad_layout_with_overlay_banner_admob_install_landscape2, container, false);
    }

    /**
     * Uses setIconView, as install-ad views do. The root must be a NativeAppInstallAdView.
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
     * Runs at the end of bindAdData, after the views above have been registered.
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

    /**
     * banner_top is the only banner image here. It shows only when the ad has a banner and content
     * is visible.
     */
    @Override
    protected ImageView showDataAd() {
        return (ImageView) findViewById(R.id.banner_top);
    }
}

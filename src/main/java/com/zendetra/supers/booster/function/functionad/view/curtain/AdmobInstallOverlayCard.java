/*
 * Shows an app-install AdMob native ad in a landscape overlay-banner layout, raised 30 dp above
 * the base position. NativeAdCard inflates the layout and uses banner_top from showDataAd as the
 * banner. It calls bindViews to register the asset views with the NativeAppInstallAdView and binds
 * the text and images. Finally it calls onAdBound to attach the install ad.
 */
package com.zendetra.supers.booster.function.functionad.view.curtain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class AdmobInstallOverlayCard extends NativeAdCard {
    public AdmobInstallOverlayCard(Context context, NativeAdData adData, int adSourceId) {
        super(context, adData, adSourceId);
    }

    @Override
    protected void onCreate(ViewGroup container) {
        super.onCreate(container);
    }

    @Override
    protected View inflateLayout(ViewGroup container) {
        return getInflater().inflate(R.layout.curtain_ad_layout_with_overlay_banner_admob_install_landscape, container, false);
    }

    /**
     * Install-ad views register an icon view where content-ad views register a logo. The root must
     * be a NativeAppInstallAdView.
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
     * Comes after bindViews, so the install ad is attached once its asset views are set. No bottom
     * banner is bound in this card.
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

    @Override
    protected ImageView showDataAd() {
        return (ImageView) findViewById(R.id.banner_top);
    }

    /**
     * With a 1000 px slot and 30 dp equal to 90 px, the top margin becomes 800 - 90 = 710.
     */
    @Override
    protected int getTopOffset() {
        return DisplayUtil.dpToPx(30.0F);
    }
}

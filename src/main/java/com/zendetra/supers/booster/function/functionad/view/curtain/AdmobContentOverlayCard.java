/*
 * Shows a content-type AdMob native ad in an overlay-banner layout placed 30 dp above the base
 * position. NativeAdCard inflates the layout through inflateLayout and takes banner_top from
 * showDataAd as the main banner. It then calls bindViews to register the shared views with the
 * NativeContentAdView and binds the text and images. Last, it calls onAdBound, which fills
 * banner_bottom and attaches the ad.
 */
package com.zendetra.supers.booster.function.functionad.view.curtain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.nativead.AdBinder;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class AdmobContentOverlayCard extends NativeAdCard {
    public AdmobContentOverlayCard(Context context, NativeAdData adData, int adSourceId) {
        super(context, adData, adSourceId);
    }

    @Override
    protected View inflateLayout(ViewGroup container) {
        return getInflater().inflate(R.layout.curtain_ad_layout_with_overlay_banner_admob_content, container, false);
    }

    @Override
    protected void onCreate(ViewGroup container) {
        super.onCreate(container);
    }

    /**
     * By this point the base class has looked up every view field. The layout root must be a
     * NativeContentAdView or the cast fails. The icon goes into the logo slot.
     */
    @Override
    protected void bindViews(View v) {
        NativeContentAdView adView = (NativeContentAdView) v;
        adView.setLogoView(iconView);
        adView.setHeadlineView(titleView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(ctaView);
        adView.setImageView(bannerView);
    }

    /**
     * Runs at the end of bindAdData, after bindViews, so setNativeAd sees the registered asset
     * views. banner_bottom receives the same banner image as banner_top.
     */
    @Override
    protected void onAdBound(View inflatedView) {
        AdBinder.bindBanner(context, adData, (ImageView) findViewById(R.id.banner_bottom));
        NativeContentAdView adView = (NativeContentAdView) inflatedView;
        adView.setNativeAd(adData.getContentAd());
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * Makes banner_top the banner that NativeAdCard binds, fades in and registers as the image
     * view.
     */
    @Override
    protected ImageView showDataAd() {
        return (ImageView) findViewById(R.id.banner_top);
    }

    /**
     * Subtracted from the base top margin of slot*4/5. With a 1000 px slot and dpToPx(30) giving
     * 90 px, the margin is 800 - 90 = 710.
     */
    @Override
    protected int getTopOffset() {
        return DisplayUtil.dpToPx(30.0F);
    }
}

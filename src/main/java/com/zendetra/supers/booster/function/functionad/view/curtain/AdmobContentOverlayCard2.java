/*
 * Shows a content-type AdMob native ad in a second overlay-banner layout. It keeps the base top
 * offset of zero, so the top margin is slot*4/5. NativeAdCard runs the steps in order: inflate the
 * layout, pick banner_top through showDataAd, register the views in bindViews, bind the data, then
 * call onAdBound.
 */
package com.zendetra.supers.booster.function.functionad.view.curtain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.nativead.AdBinder;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class AdmobContentOverlayCard2 extends NativeAdCard {
    public AdmobContentOverlayCard2(Context context, NativeAdData adData, int adSourceId) {
        super(context, adData, adSourceId);
    }

    @Override
    protected View inflateLayout(ViewGroup container) {
        return getInflater().inflate(R.layout.curtain_ad_layout_with_overlay_banner_admob_content2, container, false);
    }

    @Override
    protected void onCreate(ViewGroup container) {
        super.onCreate(container);
    }

    /**
     * The inflated root must be a NativeContentAdView. NativeAdCard has already found the shared
     * view fields before this runs.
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
     * Runs last in the binding sequence. It fills banner_bottom with the same banner, then
     * attaches the content ad to the view registered above.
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
     * banner_top becomes the main banner. It is bound and faded in only when the ad has a banner
     * and content is visible; otherwise it is hidden.
     */
    @Override
    protected ImageView showDataAd() {
        return (ImageView) findViewById(R.id.banner_top);
    }

}

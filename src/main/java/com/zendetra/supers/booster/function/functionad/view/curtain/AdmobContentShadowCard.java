/*
 * Shows a content-type AdMob native ad in a shadow-banner layout, at the base top margin of
 * slot*4/5. It plugs into NativeAdCard's sequence: inflateLayout supplies the layout, and
 * banner_top from showDataAd becomes the main banner. bindViews registers the asset views, and
 * onAdBound finishes the binding.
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

public class AdmobContentShadowCard extends NativeAdCard {
    public AdmobContentShadowCard(Context context, NativeAdData adData, int adSourceId) {
        super(context, adData, adSourceId);
    }

    @Override
    protected View inflateLayout(ViewGroup container) {
        return getInflater().inflate(R.layout.curtain_ad_layout_with_shadow_banner_admob_content, container, false);
    }

    @Override
    protected void onCreate(ViewGroup container) {
        super.onCreate(container);
    }

    /**
     * Casts the root to NativeContentAdView, so a layout with any other root type fails here.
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
     * Called after bindViews, so setNativeAd runs once the asset views are registered. The bottom
     * banner is bound whether or not content is visible, unlike banner_top.
     */
    @Override
    protected void onAdBound(View inflatedView) {
        ImageView bottombanner = (ImageView) findViewById(R.id.banner_bottom);
        AdBinder.bindBanner(context, adData, bottombanner);
        NativeContentAdView adView = (NativeContentAdView) inflatedView;
        adView.setNativeAd(adData.getContentAd());
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected ImageView showDataAd() {
        return (ImageView) findViewById(R.id.banner_top);
    }
}

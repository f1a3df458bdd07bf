/*
 * Shows one native ad inside a given content view. The constructor finds the child views for the
 * layout type and registers AdEventListener on the event bus. bindAd() unbinds any previous ad and
 * fills the views through AdBinder, then links them to the AdMob ad view for layout types 2 to 4
 * and adds an AdChoices view for Facebook ads. release() unbinds the ad and unregisters the
 * listener; it must be called for the card to stop receiving ad click events.
 */
package com.zendetra.supers.booster.function.applock.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.nativead.AdBinder;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.view.ContentHolder;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class NativeAdCard extends ContentHolder {
    private ImageView iconView;
    private ImageView bannerView;
    private TextView titleView;
    private RelativeLayout adChoicesLayout;
    private MediaView mediaView;
    private TextView bodyView;
    private TextView ctaView;
    private Context context;
    /**
     * Type 2 is the content-ad layout with no icon, and types 3 and 4 use an app-install ad view.
     * Other values get no AdMob view binding.
     */
    private int layoutType;

    /**
     * AdEventListener reads this to match clicks by index; it stays null until the first bindAd().
     */
    NativeAdData adData = null;
    private final MainEventListener<AdClickEvent> adEventListener = new AdEventListener(this);

    public NativeAdCard(Context context, View adContentView, int adLayoutType) {
        this.context = context;
        this.layoutType = adLayoutType;

        setContentView(adContentView);
        initViews(adLayoutType);

        // Registration comes after initViews(), so the child views are found before the listener
        // is on the bus.
        BCleanerApplication.getEventBus().register(adEventListener);
    }

    /**
     * 装载广告数据
     *
     * @param adData 数据
     */
    public void bindAd(NativeAdData adData) {
        // The unbind must run before adData is replaced, since it unregisters the old Facebook
        // ad's view.
        unbindAd();

        this.adData = adData;
        renderAd();
    }

    private void initViews(int adLayoutType) {
        bannerView = (ImageView) findViewById(R.id.ad_banner);

        // 内容页广告时没有图标
        if (adLayoutType != 2) {
            // iconView stays null for type 2, and renderAd() skips the icon for that type too.
            iconView = (ImageView) findViewById(R.id.ad_icon);
        }

        titleView = (TextView) findViewById(R.id.ad_name);
        bodyView = (TextView) findViewById(R.id.ad_desc);
        ctaView = (TextView) findViewById(R.id.ad_download_text); // 对应layout中的CallToAction
        ctaView.setText(R.string.ad_install_now);

        mediaView = (MediaView) findViewById(R.id.id_media_view);
        adChoicesLayout = (RelativeLayout) findViewById(R.id.id_adchoice_layout);
    }


    private void renderAd() {
        Context appContext = context.getApplicationContext();

        AdBinder.bindTitle(adData, titleView);
        AdBinder.bindBody(adData, bodyView);
        AdBinder.bindCta(adData, ctaView);

        if (layoutType != 2) {
            AdBinder.bindIcon(appContext, adData, iconView);
        }

        AdBinder.bindMedia(appContext, adData, mediaView);

        AdBinder.prepareAd(adData);

        AdBinder.bindAll(appContext, adData, adData.getPlacement(), getContentView(), bannerView, bodyView, titleView, ctaView, mediaView);

        // layout 与 adView 的对应关系，没有该绑定对应关系，无法完成Admob广告的展示
        if (layoutType == 2 || layoutType == 3 || layoutType == 4) {
            // The content view must be the AdMob view class for its type, NativeContentAdView for
            // 2 and NativeAppInstallAdView for 3 and 4, or these casts throw.
            if (layoutType == 2) {
                NativeContentAdView contentAdView = (NativeContentAdView) getContentView();
                contentAdView.setNativeAd(adData.getContentAd());
                contentAdView.setHeadlineView(titleView);
                contentAdView.setBodyView(bodyView);
                contentAdView.setCallToActionView(ctaView);
                contentAdView.setImageView(bannerView);
            } else {
                NativeAppInstallAdView installAdView = (NativeAppInstallAdView) getContentView();
                installAdView.setIconView(iconView);
                installAdView.setNativeAd(adData.getInstallAd());
                installAdView.setHeadlineView(titleView);
                installAdView.setBodyView(bodyView);
                installAdView.setCallToActionView(ctaView);
                installAdView.setImageView(bannerView);
            }
        }

        // For Facebook ads, an AdChoices view is added and its container is made visible.
        if (adData.isFbType()) {
            AdChoicesView adChoicesView = new AdChoicesView(appContext, adData.getFbNativeAd(), true);
            adChoicesLayout.addView(adChoicesView);
            adChoicesLayout.setVisibility(View.VISIBLE);
        }
    }

    final void onReady() {
    }

    /**
     * unbind 广告
     */
    private void unbindAd() {
        // Clearing the banner drops the previous ad's image before new data is drawn.
        bannerView.setImageDrawable(null);
        if (adData != null && adData.isFbType()) {
            NativeAd nativeAd = adData.getFbNativeAd();
            if (nativeAd != null) {
                nativeAd.unregisterView();
            }
        }
    }

    public void release() {
        unbindAd();
        BCleanerApplication.getEventBus().unregister(adEventListener);
    }
}

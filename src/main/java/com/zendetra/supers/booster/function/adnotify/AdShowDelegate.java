/*
 * Builds the screen that shows a preloaded notification ad inside an activity; subclasses supply
 * the layout, extra views and button style. setUpAd reads the notification extras, takes the ad
 * once from the app or game manager, binds views and data, reports the display, and then registers
 * a click listener on the bus. release must run when the activity ends, to undo the ad's view
 * registration and remove the listener.
 */
package com.zendetra.supers.booster.function.adnotify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.nativead.AdBinder;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.facebook.ads.NativeAd;

public abstract class AdShowDelegate {

    private Activity activity;
    protected NativeAdData ad;
    protected View rootView;
    protected ImageView coverView, iconView;
    protected TextView titleView, detailView, downloadView;
    private int statisticsStyleId = 0;
    private int adType;
    private long notifyDelay;
    /**
     * Registered in setUpAd and unregistered in release; for clicks on this ad's index it calls
     * reportButtonClick.
     */
    private final MainEventListener<AdClickEvent> adListener = new AdDownloadStateListener(this);

    protected void setUpAd(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.activity.setContentView(getLayoutId());

        Intent intentParams = this.activity.getIntent();
        if (intentParams != null) {
            statisticsStyleId = intentParams.getIntExtra("extra_ad_notify_statistics_style_id", 0);
            adType = intentParams.getIntExtra("extra_ad_notify_ad_type", 0);
            // A missing notify time defaults to now, which gives a delay near 0; a notification
            // posted 90 s before the tap gives 90000 ms.
            long notifyTime = intentParams.getLongExtra("extra_ad_notify_notify_time", System.currentTimeMillis());
            notifyDelay = System.currentTimeMillis() - notifyTime;
        }

        // Type 2 takes the ad from the app manager and any other value from the game manager.
        // getAd clears the stored ad, so reopening the screen finds nothing and finishes.
        if (adType == 2) {
            ad = AppAdNotifyManager.getInstance().getAd();
        } else {
            ad = GameAdNotifyManager.getInstance().getAd();
        }
        // No AD to show.
        if (ad == null) {
            this.activity.finish();
        } else {
            bindViews();

            // bind image views and title description views
            bindAdData();

            reportAdShow();
        }

        // Registered on both branches, which keeps it paired with the unregister in release even
        // when the activity is finishing.
        BCleanerApplication.getEventBus().register(adListener);
    }

    protected abstract int getLayoutId();

    protected Activity getActivity() {
        return activity;
    }

    protected View findView(int id) {
        return activity.findViewById(id);
    }

    protected void bindViews() {
        rootView = findView(R.id.ad_layout);

        coverView = (ImageView) findView(R.id.ad_cover_view);
        iconView = (ImageView) findView(R.id.ad_icon_view);
        titleView = (TextView) findView(R.id.title_view);
        detailView = (TextView) findView(R.id.detail_view);
        downloadView = (TextView) findView(R.id.download_view);
        // Default button text; the call-to-action binding in bindAdData runs after this.
        downloadView.setText(R.string.ad_install_now);
    }

    protected void bindAdData() {
        Context appContext = getActivity().getApplicationContext();

        AdBinder.bindTitle(ad, titleView);
        AdBinder.bindDetail(ad, detailView);
        AdBinder.bindCallToAction(ad, downloadView);

        // cover and icon
        Bitmap iconBitmap = adType == 2 ? null : GameAdNotifyManager.getInstance().getIconBitmap();
        // Game ads may use bitmaps held by the game manager, while app ads always go through
        // AdBinder; a null bitmap also falls back to AdBinder.
        if (iconBitmap != null) {
            iconView.setImageBitmap(iconBitmap);
        } else {
           AdBinder.bindIcon(appContext, ad, iconView);
        }
        Bitmap coverBitmap = adType == 2 ? null : GameAdNotifyManager.getInstance().getCoverBitmap();
        if (coverBitmap != null) {
            coverView.setImageBitmap(coverBitmap);
        } else {
           AdBinder.bindCover(appContext, ad, coverView);
        }

        AdBinder.onAdShown(ad);
    }

    /**
     * Reported once per displayed ad, with the style id as entrance, the ad type as tab and the
     * notify delay in ms as remark.
     */
    private void reportAdShow() {
        StatisticsBean clickEvent = new StatisticsBean();
        clickEvent.operationId = "tim_ad_cli";
        clickEvent.entrance = String.valueOf(statisticsStyleId);
        clickEvent.tab = String.valueOf(adType);
        clickEvent.remark = String.valueOf(notifyDelay);
        StatisticsReporter.report(clickEvent);
    }

    /**
     * The click report uses the subclass button style instead of the style id, and carries no
     * delay.
     */
    final void reportButtonClick() {
        StatisticsBean clickEvent = new StatisticsBean();
        clickEvent.operationId = "tim_but_cli";
        clickEvent.entrance = String.valueOf(getButtonStyle());
        clickEvent.tab = String.valueOf(adType);
        StatisticsReporter.report(clickEvent);
    }

    protected abstract int getButtonStyle();

    /**
     * ad is null when setUpAd finished early; in that case only the bus listener is removed.
     */
    protected void release() {
        if (ad != null) {
            final NativeAd fbad = ad.getFbNativeAd();
            if (fbad != null) {
                fbad.unregisterView();
            }
        }
        BCleanerApplication.getEventBus().unregister(adListener);
    }
}

/*
 * Drives a boost toast that starts as a result view and then switches to an ad. prepareAd fetches
 * an ad ahead of time, and scheduleDisplay posts displayToast after a delay that depends on the
 * position. displayToast shows a full-height window toast for 7 seconds, then shows a Facebook
 * native ad through showAdInternal or an express ad through showAdmob. The fields ready and
 * admobAdView are shared with AdLoadListener so that an express ad arriving late can still be
 * shown, and adShowing lets only the first show path act. An ad click arriving over the event bus
 * is logged and tears everything down.
 */
package com.zendetra.supers.booster.function.toast;

import android.content.Context;

import com.ads.config.AdManager;
import com.ads.config.AdSizeType;
import com.ads.config.PositionSetting;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.nativead.AdLoader;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppContext;
import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.firebase.FirebaseTracker;
import com.zendetra.supers.booster.function.rate.RateManager;
import com.zendetra.supers.booster.function.toast.logic.ToastAdLogic;
import com.zendetra.supers.booster.function.toast.ui.FlipAdToast;
import com.zendetra.supers.booster.function.toast.ui.BoostAdToast;
import com.zendetra.supers.booster.function.toast.ui.BaseToast;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.ad.AdDataUpdateTimer;
import com.zendetra.supers.booster.util.log.Loger;
import com.google.android.gms.ads.NativeExpressAdView;

public class BoostAdToastController  {
    private Context context;
    private final AdLoader adManager;
    private NativeAdData adData;

    /**
     * Its shown and hidden callbacks are relayed to listener by ToastEventRelay.
     */
    CustomWindowToast toast = new CustomWindowToast(BCleanerApplication.getAppContext());
    private BaseToast toastView;
    ToastAdLogic adLoader;
    private int position;
    ToastAdListener listener;
    /**
     * Set by the first show attempt that gets past its guards; after that, showAdInternal and
     * showAdmob do nothing.
     */
    private boolean adShowing;
    NativeExpressAdView admobAdView = null;
    /**
     * True once displayToast has shown the toast, and cleared by prepareAd. AdLoadListener reads
     * it to decide whether to show a late express ad itself.
     */
    boolean ready = false;

    public BoostAdToastController(int position) {
        this.position = position;
        this.context = new AppContext(BCleanerApplication.getAppContext());
        this.adManager = AdLoader.getInstance(context);
        BCleanerApplication.getEventBus().register(this);

        adLoader = new ToastAdLogic(context);
        adLoader.resetShowAdTimesToday();

        toast.setCallback(new ToastEventRelay(this));
    }

    public void scheduleDisplay(float size) {
        BCleanerApplication.postToMainThreadDelayed(new DisplayToastTask(this, size),
                adDelay(position));
    }

    public void destroy() {
        toast.cancel();
        AdLoader.getInstance(context).destroyNativeAd();
        BCleanerApplication.getEventBus().unregister(this);
    }

    public void onEventMainThread(AdClickEvent event) {
        recordAdEvent(event);
        // Any reported ad click ends the toast: the click is logged for this position, then
        // destroy runs.
        destroy();
    }

    public void prepareAd() {
        Loger.i("tom", "prepare ad toast ad......." + position);

        if (adLoader.isEnabled()) {
            Loger.i("tom", "prepare ad toast ad....222..." + position);

            // Clears the state of a previous round so that a stale express view or ready flag is
            // not reused.
            ready = false;
            admobAdView = null;

            admobAdView = (NativeExpressAdView) AdManager.getInstance(context, R.xml.remote_config_defaults, AdDataUpdateTimer.sAdPositionArray).showAd(position, 1);

            // A native ad is loaded only when Facebook is available and no express ad was cached.
            // Otherwise an express ad is requested asynchronously and delivered to AdLoadListener.
            if (AppUtils.isFbExist(context) && admobAdView == null) {
                adManager.loadAdWithFlag(position, 1, false);
                Loger.i("tom", "prepare ad toast ad....4444..." + (admobAdView == null));
            } else {
                Loger.i("tom", "prepare ad toast ad....33333..." + (admobAdView == null));

                if (admobAdView == null) {
                    PositionSetting setting = new PositionSetting(1, position);
                    setting.setInterval(AdSizeType.MEDIUM_BANNER);
                    AdManager.getInstance(context, R.xml.remote_config_defaults, AdDataUpdateTimer.sAdPositionArray).requestAd(setting, new AdLoadListener(this));
                } else if (ready)
                    BCleanerApplication.postToMainThreadDelayed(new ShowAdTask(this), 500);
            }

        }
    }

    private boolean hasAdData() {
        return adData != null;
    }

    public void showAdAfter(long delay) {
        // Without a showable native ad there is nothing to wait for, so showAdInternal runs at
        // once and only marks the toast as switched.
        if (canShowAd())
            BCleanerApplication.postToMainThreadDelayed(new ShowAdInternalTask(this), delay);
        else
            showAdInternal();
    }

    public void showPendingAd() {
        showAdInternal();
    }

    public void showAdmob() {
        showAdmobInternal();
    }

    final void showAdInternal() {
        // Requires displayToast to have run, because both branches use toastView. adShowing is set
        // even when no ad content was attached.
        if (!isAdShowing()) {

            if (canShowAd())
                showFacebookAd();
            else
                toastView.setSwitchedToAd(true);

            setAdShowing(true);
        }
    }

    private void showAdmobInternal() {
        Loger.d("tom", "showAdmobAdPrivate................");

        if (!isAdShowing()) {
            Loger.d("tom", "showAdmobAdPrivate.........2222.......");

            // With no express view yet, adShowing stays false, so the AdLoadListener callback can
            // still show one later.
            if (admobAdView != null) {
                Loger.d("tom", "showAdmobAdPrivate........3333........");

                if (adLoader.isEnabled())
                    showAdmobNow();
                else
                    toastView.setSwitchedToAd(true);

                setAdShowing(true);
            }
        }
    }

    private void showFacebookAd() {
        Loger.d("BoostAdToastController", "showingAd................");
        toastView.setAdData(adData);
        toastView.switchToAd();
        FirebaseTracker.getInstance(context).logAdShow(adData.getPlacement(), "fb");
        adLoader.saveShowAdTimes();

        RateManager.markNoToastAdToday();
        recordAdShown();
    }

    private void showAdmobNow() {
        Loger.d("tom", "showingAdmobAd................");
        toastView.attachAdContent(admobAdView);
        // Logged with the numeric position as the placement, whereas the Facebook path uses the ad
        // data's placement.
        FirebaseTracker.getInstance(context).logAdShow(position, "admob_express");
        adLoader.saveShowAdTimes();

        RateManager.markNoToastAdToday();
        recordAdShown();
    }

    public boolean canShowAd() {
        boolean adLoaded = adLoader.isEnabled();
        boolean hasAd = hasAdData();
        return adLoaded && hasAd;
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    public void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
    }

    private void recordAdEvent(AdClickEvent event) {
        // Ad types 1, 2 and 3 are reported as the string of the same digit; other types are not
        // reported.
        if (event.getAdType() == 1)
            logAdClick(position, "1");
        else if (event.getAdType() == 3)
            logAdClick(position, "3");
        else if (event.getAdType() == 2)
            logAdClick(position, "2");
    }

    private void recordAdShown() {
        // The type checks run in the order Facebook, third, pub. The first match decides the
        // label, and nothing is reported without ad data.
        if (adData != null) {
            if (adData.isFbType())
                logAdShow(position, "1");
            else if (adData.isThirdType())
                logAdShow(position, "3");
            else if (adData.isPubType())
                logAdShow(position, "2");
        }
    }

    private void checkRateDialog() {
        RateManager.updateBoostOrOpenDay();

        // Checks the rate condition with argument 3 after updating the day record. When the
        // condition holds, a notification is pushed.
        if (RateManager.canShowRateDialog(3)) {
            RateManager.pushRateNotification();
        }
    }

    // delay before the toast is displayed, depending on the ad position
    private long adDelay(int position) {
        // Position 3 waits 1500 ms, position 4 waits 1000 ms, and every other position waits 0.
        long adDelay = 0;
        if (position == 3)
            adDelay = 1500;
        else if (position == 4)
            adDelay = 1000;
        return adDelay;
    }

    public void setListener(ToastAdListener listener) {
        this.listener = listener;
    }

    public static void logAdShow(int position, String type) {
        // Positions 3, 4 and 5 are reported as "1", "2" and "3"; other positions produce no
        // report. logAdClick uses the same mapping.
        if (position == 3)
            StatisticsReporter.report("toa_ad_show", "1", type);
        else if (position == 4)
            StatisticsReporter.report("toa_ad_show", "2", type);
        else if (position == 5)
            StatisticsReporter.report("toa_ad_show", "3", type);
    }

    public static void logAdClick(int position, String type) {
        if (position == 3)
            StatisticsReporter.report("toa_ad_cli", "1", type);
        else if (position == 4)
            StatisticsReporter.report("toa_ad_cli", "2", type);
        else if (position == 5)
            StatisticsReporter.report("toa_ad_cli", "3", type);
    }

    final void displayToast(float size) {

        // Express mode uses the flipping toast view; otherwise the boost view is used.
        if(adLoader.isExpressMode()) {
            toastView = new FlipAdToast(this, context, position);
        }else {
            toastView = new BoostAdToast(this, context, position);
        }
        // The size is divided by 1024 and truncated, so 3072.0 gives 3 and 1500.0 gives 1.
        toastView.showAndRecordTime((int)(size /1024));

        toast.setView(toastView.getContentView());
        toast.setAnimation(R.style.custom_toast_style);
        toast.setCompactHeight(false);
        toast.setDuration(7000).show();

        // ready is set only after the toast is up, so an express ad that arrives after this point
        // is shown by AdLoadListener.
        adData = adManager.getFirstAd();
        ready = true;

        boolean fbExist = AppUtils.isFbExist(context);

        // Rechecks the ad cache in case an express ad became available after prepareAd.
        if (admobAdView == null)
            admobAdView = (NativeExpressAdView) AdManager.getInstance(context, R.xml.remote_config_defaults, AdDataUpdateTimer.sAdPositionArray).showAd(position, 1);

        // The Facebook native path is taken only when Facebook is present and no express ad
        // exists. Otherwise showAdmob runs 1000 ms later.
        if (fbExist && admobAdView == null)
            showAdAfter(1000);
        else
            BCleanerApplication.postToMainThreadDelayed(new ShowAdmobTask(this), 1000);

        checkRateDialog();
    }

    public interface ToastAdListener {
        void onAdDisplayed();
        void onAdDismissed();
    }

}

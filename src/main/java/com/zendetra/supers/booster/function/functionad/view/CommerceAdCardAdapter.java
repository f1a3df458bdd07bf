/*
 * Chooses and builds the commercial ad card for a finish page. The constructor resolves an
 * entrance id and starts loading, either through the native ad loader or as an express view
 * delivered via AdLoadCallback. createView then returns a native-ad card, an express card or a
 * NoAdCard. A shared AdReturnReporter.AdReportStatus records which outcome was shown, and onHide
 * or a true BoolState event sends the single return statistic.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.abtest.ABTest;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.BoolState;
import com.zendetra.supers.booster.firebase.FirebaseTracker;
import com.zendetra.supers.booster.function.AdPositionUtil;
import com.zendetra.supers.booster.function.functionad.view.curtain.AdImageChecker;
import com.zendetra.supers.booster.function.functionad.view.curtain.AdmobContentOverlayCard;
import com.zendetra.supers.booster.function.functionad.view.curtain.AdmobContentOverlayCard2;
import com.zendetra.supers.booster.function.functionad.view.curtain.AdmobContentOverlayFullscreenCard;
import com.zendetra.supers.booster.function.functionad.view.curtain.AdmobContentShadowBannerCard;
import com.zendetra.supers.booster.function.functionad.view.curtain.AdmobContentShadowCard;
import com.zendetra.supers.booster.function.functionad.view.curtain.AdmobExpressCommerceCard;
import com.zendetra.supers.booster.function.functionad.view.curtain.AdmobInstallOverlayCard;
import com.zendetra.supers.booster.function.functionad.view.curtain.AdmobInstallOverlayCard2;
import com.zendetra.supers.booster.function.functionad.view.curtain.AdmobInstallPortraitCard;
import com.zendetra.supers.booster.function.functionad.view.curtain.FacebookOverlayCard;
import com.zendetra.supers.booster.function.functionad.view.curtain.NativeAdCard;
import com.zendetra.supers.booster.function.functionad.view.curtain.NoAdCard;
import com.zendetra.supers.booster.function.remotesetting2.RemoteSettingManager;
import com.zendetra.supers.booster.function.timing.TimingExperiment;
import com.zendetra.supers.booster.ad.nativead.AdBinder;
import com.zendetra.supers.booster.ad.nativead.AdLoader;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.ad.option.RequestChanceOption;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.ad.AdDataUpdateTimer;
import com.zendetra.supers.booster.util.log.Loger;
import com.ads.config.AdConfig;
import com.ads.config.AdManager;
import com.ads.config.PositionSetting;
import com.google.android.gms.ads.NativeExpressAdView;

public class CommerceAdCardAdapter extends BaseCardAdapter {
    private Context context;
    /**
     * Package-private so AdLoadCallback can store a view delivered after the request; createView
     * also fills it from showAd.
     */
    NativeExpressAdView adView;
    private int adPosition;
    private NativeAdData adData;
    /**
     * Set to true only when a native ad is shown; isDismissible returns it.
     */
    private boolean adShown;
    /**
     * Used for every ad call here; AdLoadCallback also reads it.
     */
    int entranceId;
    private AdReturnReporter.AdReportStatus reportStatus;
    private AdReturnReporter statsReporter;

    public CommerceAdCardAdapter(int cardId, int position) {
        super(cardId);
        adShown = false;
        adView = null;
        this.adPosition = position;
        context = BCleanerApplication.getAppContext();
        // A value stored under "key_ad_entrance_id" overrides the mapped id.
        entranceId = AdPositionUtil.mapAdPosition(adPosition);
        Object entranceIdObj = SharedDataStore.get("key_ad_entrance_id");
        if (entranceIdObj != null) {
            entranceId = (int) entranceIdObj;
        }
        statsReporter = new AdReturnReporter(context);
        reportStatus = new AdReturnReporter.AdReportStatus();
        // The reporter keeps this status object, so later setStatus calls in createView decide
        // which tab is reported on return.
        statsReporter.setAdListener(reportStatus);
        // Loading starts at construction so that an ad may already be ready when createView runs.
        loadAd();
    }

    private void loadAd() {
        // Position 51 never loads, and createView always returns NoAdCard for it.
        if (adPosition != 51) {
            if (isAdAllowed(adPosition) && !isAdLimited()) {
                boolean fbExist = AppUtils.isFbExist(context);
                adView = null;
                // First tries an express ad that is already available for this entrance.
                adView = (NativeExpressAdView) AdManager.getInstance(context, R.xml.remote_config_defaults, AdDataUpdateTimer.sAdPositionArray)
                        .showAd(entranceId, 1);
                // When isFbExist is true and there is no express view, the native loader is asked
                // instead. Otherwise a missing express view is requested and later delivered to
                // AdLoadCallback.print.
                if (fbExist && adView == null) {
                    AdLoader.getInstance(context).loadAd(entranceId);
                } else {
                    if (adView == null) {
                        AdManager.getInstance(context, R.xml.remote_config_defaults, AdDataUpdateTimer.sAdPositionArray)
                                .requestAd(new PositionSetting(1, entranceId), new AdLoadCallback(this));
                    }
                    Loger.i("tom", "start load admob ads......");
                }
            } else {
                Loger.i("BCleanerAdAdapter", "not prepare ad");
            }
        }
    }

    /**
     * Returns true unless the cached RequestChanceOption for the position has chance "1"; under
     * test plan "plan_apple" the cache is not read. Example: chance "0" or no cached option allows
     * the ad, while chance "1" blocks it.
     */
    private boolean isAdAllowed(int adPosition2) {
        boolean adAllowed = true;
        if (!ABTest.getInstance().isTestPlan("plan_apple")) {
            RequestChanceOption option = RequestChanceOption.loadFromCache(context, AdPositionUtil.getAdPositionKey(adPosition2));
            if (option != null) {
                if ("1".equals(option.getRequestChance())) {
                    adAllowed = false;
                } else {
                    adAllowed = true;
                }
            }
        }
        return adAllowed;
    }

    /**
     * True while ChargeLockHelper says its own card should show; ads are suppressed in that case.
     */
    private boolean isAdLimited() {
        return ChargeLockHelper.getInstance(context).shouldShowCard();
    }

    @Override
    public AdCardView2 createView(Context cxt) {
        // Any blocking condition reports no ad and sets status 3, which AdReturnReporter sends as
        // tab "2".
        if (adPosition == 51 || !isAdAllowed(adPosition) || isAdLimited() || !AdConfig.isAdOpenByPosition(entranceId)) {
            AdBinder.reportNoAd(entranceId);
            reportStatus.setStatus(3);
            return new NoAdCard(cxt);
        }
        // A native ad takes precedence over an express view.
        adData = AdLoader.getInstance(context).getFirstAd();
        bindAdData(adData);
        AdCardView2 adCard;
        // With no native ad, falls back to the express view and retries showAd if the callback has
        // not delivered one. The status is left unchanged, which by default is 0 and is reported
        // as tab "1".
        if (this.adData == null) {
            adShown = false;
            if (this.adView == null) {
                this.adView = (NativeExpressAdView) AdManager.getInstance(context, R.xml.remote_config_defaults, AdDataUpdateTimer.sAdPositionArray).showAd(entranceId, 1);
            }
            if (this.adView != null) {
                Loger.i("tom", "show admob ads now");
                adCard = new AdmobExpressCommerceCard(this.context, this.adData, this.adPosition);
                ((AdmobExpressCommerceCard) adCard).setExpressAdView(this.adView);
                FirebaseTracker.getInstance(this.context).trackAdType(entranceId, "admob_express");
                return adCard;
            }
            Loger.i("tom", "can't get ads now");
            reportStatus.setStatus(3);
            return new NoAdCard(cxt);
        }
        adShown = true;
        Loger.i("tom", " get ads to show....." + entranceId);
        // Status 1 marks a shown native ad and is reported as tab "4".
        AdBinder.reportAdShow(entranceId, this.adData.getPriority(), AdBinder.typeToString(this.adData.getType()), "1");
        reportStatus.setStatus(1);
        // Install or content ads get an image-specific card. When createAdCard finds no matching
        // form and returns null, the style branch below is used instead.
        if (this.adData.isInstallType() || this.adData.isContentType()) {
            adCard = createAdCard(this.context);
            FirebaseTracker.getInstance(this.context).trackAdType(entranceId, "admob_advance");
            if (adCard != null) {
                return adCard;
            }
        }
        // Overlay timing picks the full-screen overlay or FacebookOverlayCard. Without it, the
        // shadow banner card is used.
        if (isOverlayStyleEnabled()) {
            Loger.d("CommerceAdCardAdapter", "重叠广告样式展示..");
            if (TimingExperiment.isPlanHOrIUser()) {
                if (isNormalStyleTest()) {
                    Loger.d("tom", "普通广告样式展示..4");
                    adCard = new AdmobContentOverlayFullscreenCard(this.context, this.adData, this.adPosition);
                } else {
                    Loger.d("tom", "普通广告样式展示..3");
                    adCard = new FacebookOverlayCard(this.context, this.adData, this.adPosition);
                }
            } else {
                Loger.d("tom", "普通广告样式展示..2");
                adCard = new AdmobContentShadowBannerCard(this.context, this.adData, this.adPosition);
            }
        } else {
            // Without overlay style, the ad type is tracked as "fb" before the shadow banner card
            // is built.
            FirebaseTracker.getInstance(this.context).trackAdType(entranceId, "fb");
            Loger.d("tom", "普通广告样式展示..");
            adCard = new AdmobContentShadowBannerCard(this.context, this.adData, this.adPosition);
        }
        return adCard;
    }

    /**
     * Sets placement and priority to entranceId, but a clicked ad gets its earlier priority back.
     * Example: priority 7 and entranceId 4 give priority 4 when unclicked and 7 when clicked.
     */
    private void bindAdData(NativeAdData ad) {
        if (ad != null) {
            boolean isClicked = ad.isClicked();
            int priority = ad.getPriority();
            ad.setPlacement(entranceId);
            ad.setPriority(entranceId);
            if (isClicked) {
                ad.setPriority(priority);
            }
        }
    }

    private AdCardView2 createAdCard(Context cxt) {
        NativeAdCard card = null;
        boolean isOverlayTiming = TimingExperiment.isPlanHOrIUser();
        if (AdImageChecker.hasVideoContent(this.adData)) {
            Loger.d("CommerceAdCardAdapter", "admob Content ad presents");
            if (!isOverlayTiming) {
                card = new AdmobContentOverlayCard(this.context, this.adData, this.adPosition);
            } else if (isContentAdPlanEnabled()) {
                card = new AdmobContentShadowCard(this.context, this.adData, this.adPosition);
            } else {
                card = new AdmobContentOverlayCard2(this.context, this.adData, this.adPosition);
            }
        } else if (AdImageChecker.isLandscapeImage(this.adData)) {
            Loger.d("CommerceAdCardAdapter", "admob App_Install_landscape ad presents");
            card = isOverlayTiming ? new AdmobInstallOverlayCard2(this.context, this.adData, this.adPosition) : new AdmobInstallOverlayCard(this.context, this.adData, this.adPosition);
        } else if (AdImageChecker.isPortraitImage(this.adData)) {
            Loger.d("CommerceAdCardAdapter", "admob App_Install_portrait ad presents");
            card = new AdmobInstallPortraitCard(this.context, this.adData, this.adPosition);
        }
        return card;
    }

    /**
     * 重叠广告开关
     */
    public static String getOverlayStyle(Context context) {
        // Reads the remote setting "overlay_style" through the application context; the result may
        // be null.
        return RemoteSettingManager.getInstance(context.getApplicationContext()).getValue("overlay_style");
    }

    private boolean isOverlayStyleEnabled() {
        String style = getOverlayStyle(context);
        // A missing setting counts as enabled. Otherwise Boolean.valueOf applies, so "true" or
        // "TRUE" enable the style and "false" or "yes" disable it.
        return style == null || Boolean.valueOf(style);
    }

    private boolean isContentAdPlanEnabled() {
        // True for test plan "plan_h" when the user is in group "e".
        return ABTest.getInstance().isTestPlan("plan_h") && ABTest.getInstance().isTestUser("e");
    }

    private boolean isNormalStyleTest() {
        // True for "plan_i" users who are in group "b" but not in group "a".
        return ABTest.getInstance().isTestPlan("plan_i") && !ABTest.getInstance().isTestUser("a") && ABTest.getInstance().isTestUser("b");
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getCardType() {
        return 0;
    }

    @Override
    public void onShow() {
        super.onShow();
        BCleanerApplication.getEventBus().register(this);
    }

    @Override
    public void onHide() {
        // Only the first of onHide or a true BoolState produces a statistic; AdReturnReporter
        // ignores any later call.
        statsReporter.reportReturn(adPosition);
        // Pairs with the registration made in onShow.
        BCleanerApplication.getEventBus().unregister(this);
    }

    /**
     * Event-bus callback, registered only between onShow and onHide; a false value is ignored.
     */
    public void onEventMainThread(BoolState event) {
        if (event.getValue()) {
            statsReporter.reportReturn(adPosition);
        }
    }


    @Override
    public boolean isDismissible() {
        // Only a shown native ad makes the card dismissible; express and no-ad cards are not.
        return adShown;
    }
}

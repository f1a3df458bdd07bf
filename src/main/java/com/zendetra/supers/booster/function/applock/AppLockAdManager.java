/*
 * Holds one native ad for the app lock screen and decides when to request one and whether to show
 * it. The constructor registers only an AdLoadSubscriber. Once ads are initialised,
 * registerListeners hooks up date/time broadcasts and the event subscriber, sets registered and
 * schedules a first check after 3 seconds. Every trigger funnels into checkRequestAd, which starts
 * a load through AdManager only when registered, requested by the lock page, not already loading,
 * no ad is cached, privacy is agreed and the network is up. Results arrive through onLoadAdFinish,
 * and callers read them with canShowAd, takeAd or peekAd.
 */
package com.zendetra.supers.booster.function.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zendetra.supers.booster.ad.AdManager;
import com.zendetra.supers.booster.ad.control.RangeAdControl;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.privacy.PrivacyUtils;
import com.zendetra.supers.booster.util.NetworkUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.Calendar;
import java.util.Random;

public class AppLockAdManager {
    static final String TAG = AppLockAdManager.class.getSimpleName();

    /**
     * Set by init and returned by getInstance, so getInstance returns null until init has been
     * called.
     */
    private static AppLockAdManager instance;

    /**
     * Seeded from the clock; in this class only shouldShowAd draws from it.
     */
    private final Random random = new Random(System.currentTimeMillis());
    /**
     * A single Calendar is reused by shouldShowAd for each hour lookup.
     */
    private final Calendar calendar = Calendar.getInstance();
    private com.zendetra.supers.booster.ad.nativead.NativeAdData adInfo;
    private Context context;
    private long loadTime;
    /**
     * Package-private so that AdEventSubscriber can clear it. It is set by requestAd and cleared
     * when the load completes or fails.
     */
    boolean loadingAd = false;
    private boolean requestAdByLockPage;
    /**
     * onLoadAdFinish resets it to 0, and takeAd and peekAd each add 1.
     */
    private int consumeCount = 0;// 每消费掉一个广告，加1
    /**
     * Set by registerListeners; checkRequestAd does nothing while it is false.
     */
    private boolean registered = false;
    private final Object eventSubscriber;
    private final BroadcastReceiver dateTimeReceiver;

    private AppLockAdManager(Context context) {
        this.eventSubscriber = new AdEventSubscriber(this);
        this.dateTimeReceiver = new DateTimeReceiver(this);

        // Keeps the application context, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        // Receivers and the ad event subscriber are not registered here; they wait for the
        // AdsInitEvent that this subscriber handles.
        BCleanerApplication.getEventBus().register(new AdLoadSubscriber(this));
    }

    final void registerListeners() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        this.context.registerReceiver(this.dateTimeReceiver, filter);

        BCleanerApplication.getEventBus().register(this.eventSubscriber);
        this.registered = true;
        // This delayed first check means a request is attempted even if no trigger event arrives.
        BCleanerApplication.postToMainThreadDelayed(new RequestAdTask(this), 3000L);
    }

    public static void init(Context context) {
        instance = new AppLockAdManager(context);
    }

    public static AppLockAdManager getInstance() {
        return instance;
    }


    /**
     * The guards run in a fixed order: registered, then requestAdByLockPage, then not already
     * loading. After that, any expired ad is dropped, and a new one is requested only if none
     * remains, privacy is agreed and the network is OK. A failed guard just returns, and the next
     * trigger retries.
     */
    final void checkRequestAd() {
        if (this.registered) {
            if (!this.requestAdByLockPage) {
                Loger.d(TAG, "!mRequestAdByLockPage");
                return;
            }

            if (this.loadingAd) {
                Loger.d(TAG, "mLoadingAd");
                return;
            }

            clearExpiredAd();

            if (this.adInfo == null) {
                if (!PrivacyUtils.isPrivacyAgreed()) {
                    Loger.d(TAG, "!PrivacyHelper.isAgreePrivacy");
                    return;
                }

                if (!NetworkUtil.isNetworkOK(this.context)) {
                    Loger.d(TAG, "!NetworkUtil.isNetworkOK");
                    return;
                }

                requestAd();
            }
        }
    }

    /**
     * Day is hours 1 to 19; night is hour 0 and hours 20 to 23. Without a remote control, or when
     * the control is of Z type, the chance is fixed: 1 in 3 by day (nextInt(3) == 1) and 1 in 2 at
     * night. Otherwise the control's low value is the day percentage and its high value is the
     * night percentage. For example, a low value of 30 shows the ad by day when nextInt(100)
     * returns 0 to 29.
     */
    private boolean shouldShowAd() {
        RangeAdControl positionControl = RangeAdControl.loadFromPrefs(
                this.context,
                "key_remote_control_applock_ad_position");
        boolean predicate;
        // When predicate is false, positionControl is known to be non-null, so the getValueLow and
        // getValueHigh calls below never run on null.
        if (positionControl == null || positionControl.isZType()) {
            predicate = true;
        } else {
            predicate = false;
        }

        boolean shouldShowPredicate = false;
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        if (hourOfDay > 0 && hourOfDay < 20) {// 白天
            if (predicate) {
                shouldShowPredicate = this.random.nextInt(3) == 1;
            } else {
                int targetValue = positionControl.getValueLow();// 取白天的值
                int rand = this.random.nextInt(100);
                shouldShowPredicate =  rand >= 0 && rand < targetValue;
            }
        } else {// 夜晚
            if (predicate) {
                shouldShowPredicate = this.random.nextInt(2) == 1;
            } else {
                int targetValue = positionControl.getValueHigh();// 取夜晚的值
                int rand = this.random.nextInt(100);
                shouldShowPredicate =  rand >= 0 && rand < targetValue;
            }
        }

        return shouldShowPredicate;
    }

    /**
     * Sets loadingAd before calling loadAd, so repeated checks do not start a second load.
     * AdEventSubscriber clears the flag on a type 16 completion or on a failure.
     */
    private void requestAd() {
        this.loadingAd = true;
        Loger.i("dev", "load applock ads");
        AdManager.getInstance().loadAd(16, 1);
    }

    final void onLoadAdFinish(NativeAdData adData) {
        Loger.d(TAG, "onLoadAdFinish: " + adData);
        Loger.i("dev", "get applock ads.onLoadAdFinish...222..");

        // Stamps the load time and restarts the consume count for the new ad.
        this.loadTime = System.currentTimeMillis();
        this.consumeCount = 0;
        this.adInfo = adData;
    }

    private boolean isAdExpired() {
        return true;
    }

    private void clearExpiredAd() {
        if (isAdExpired()) {
            Loger.d("dev", "applock ad is expired");
            this.adInfo = null;
        }
    }

    /**
     * Drops an expired ad first, and then also needs the random time-of-day draw to pass, so two
     * calls in a row can give different answers.
     */
    public boolean canShowAd() {
        clearExpiredAd();
        return this.adInfo != null && shouldShowAd() ;
    }


    /**
     * Unlike peekAd, this drops an expired ad before returning. Both can return null, both count a
     * consumption, and neither clears the cached ad.
     */
    public NativeAdData takeAd() {
        clearExpiredAd();

        NativeAdData adInfo = this.adInfo;
        this.consumeCount++;
        return adInfo;
    }

    public NativeAdData peekAd() {
        NativeAdData adInfo = this.adInfo;
        this.consumeCount++;
        return adInfo;
    }

    public void setAd(NativeAdData adInfo) {
        this.adInfo = adInfo;
    }

    public void clearAd() {
        this.adInfo = null;
    }


}

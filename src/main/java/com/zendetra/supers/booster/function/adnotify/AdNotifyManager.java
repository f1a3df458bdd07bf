/*
 * Decides when to preload the ad for a weekly promotional notification, and starts that load.
 * Either the constructor or AdLoadedSubscriber calls start. It registers a receiver for the
 * manager's own alarm action and for date and time changes, subscribes to the bus, schedules the
 * alarm and queues a first check three seconds later. Every trigger leads to checkShowAdNotify,
 * which runs a chain of gates, several of them supplied by subclasses, and calls loadAd when all
 * pass. The shared adLoading flag is set here and cleared by AdNotifyEventSubscriber when the load
 * completes. The loaded ad waits in a field until getAd hands it over.
 */
package com.zendetra.supers.booster.function.adnotify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.zendetra.supers.booster.ad.AdManager;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.sync.DataSync;
import com.zendetra.supers.booster.privacy.PrivacyUtils;
import com.zendetra.supers.booster.util.NetworkUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.Calendar;

public abstract class AdNotifyManager {

    static final String TAG = "AdNotifyManager";

    private Bitmap coverBitmap;
    private Bitmap iconBitmap;
    private Context context;
    /**
     * Shared scratch calendar: each use first resets it to the current time before reading the
     * hour, so subclasses can reuse it.
     */
    protected final Calendar calendar = Calendar.getInstance();
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;
    /**
     * Set by AdNotifyEventSubscriber when a load succeeds, and taken once through getAd.
     */
    NativeAdData ad;
    /**
     * True from loadAd until a matching AdLoadCompleteEvent or a reset arrives; while true it
     * blocks duplicate requests.
     */
    boolean adLoading = false;
    boolean adPrepared = false;
    /**
     * Set only at the end of start; until then checkShowAdNotify returns at once.
     */
    private boolean initialized = false;
    private final Object eventSubscriber = new AdNotifyEventSubscriber(this);
    private final BroadcastReceiver actionReceiver = new NotifyActionReceiver(this);

    /**
     * start runs once the ad SDKs are ready: at once when they already are (their AdsInitEvent has
     * then been posted before this manager existed), else when AdLoadedSubscriber receives it.
     */
    AdNotifyManager(Context context) {
        this.context = context.getApplicationContext();
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        if (AdManager.isReady()) {
            start();
        } else {
            BCleanerApplication.getEventBus().register(new AdLoadedSubscriber(this));
        }
    }

    void start() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getAction());
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(actionReceiver, intentFilter);
        BCleanerApplication.getEventBus().register(eventSubscriber);

        // The flag is set after registration and scheduling, and the first check is delayed by
        // 3000 ms, so checks only run on a fully set-up manager.
        scheduleAlarm();

        initialized = true;

        BCleanerApplication.postToMainThreadDelayed(new CheckNotifyTask(this), 3000L);
    }

    private void scheduleAlarm() {
        // Cancels any earlier alarm before setting a new one, so only one is pending.
        if (alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
        }

        calendar.setTimeInMillis(System.currentTimeMillis());
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        // The offset is whole days from getDaysUntilNotify plus the hours left until 14:00; the
        // current minutes are kept. For example, 2 days at 09:40 gives 48 h + 5 h, firing at 14:40
        // two days later. With 0 days after 14:00 the offset is negative and the trigger time lies
        // in the past.
        long curOClock = 86400000L * getDaysUntilNotify() + (14 - curHour) * 3600000L;
        long triggerAtTime = System.currentTimeMillis() + curOClock;
        Intent actionIntent = new Intent(getAction());
        // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier pending broadcast for this
        // action.
        alarmIntent = PendingIntent.getBroadcast(context, 0, actionIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.set(AlarmManager.RTC, triggerAtTime, alarmIntent);
    }

    protected abstract String getAction();

    /**
     * Logs the reason and returns at the first failing gate. It is reached from the delayed task,
     * the alarm, date and time broadcasts, and bus events. Repeated calls are absorbed by the
     * adLoading guard in loadAd.
     */
    final void checkShowAdNotify() {
        Loger.d(TAG, "checkShowAdNotify");
        if (!this.initialized) {
            Loger.d(TAG, "!mInit");
            return;
        }

        if (adPrepared) {
            Loger.d(TAG, "mPrepareAd");
            return;
        }

        if (!isBuyUser()) {
            Loger.d(TAG, "!isBuyUser");
            return;
        }

        if (!PrivacyUtils.isPrivacyAgreed()) {
            Loger.d(TAG, "!PrivacyHelper.isAgreePrivacy");
            return;
        }

        if (!isNetworkSuitable()) {
            Loger.d(TAG, "!isNetworkOK");
            return;
        }

        if (!isAdNotifyEnabled()) {
            Loger.d(TAG, "!adNotifyEnabled()");
            return;
        }

        if (hasNotifiedThisWeek()) {
            Loger.d(TAG, "hasNotifyThisWeek");
            return;
        }

        if (!isNotifyTime()) {
            Loger.d(TAG, "!isNotifyTime");
            return;
        }

        if (!isWithinNotifyLimit()) {
            Loger.d(TAG, "!isAllowedShowByNotificationLimitManager");
            return;
        }
        // preload ad
        loadAd();
    }

    protected void onBeforeLoad() {
    }

    protected abstract boolean isAdNotifyEnabled();

    protected abstract boolean hasNotifiedThisWeek();

    protected abstract boolean isNotifyTime();

    // between 10:00 and 15:00 only Wi-Fi is accepted
    private boolean isNetworkSuitable() {
        boolean isNetworkOK = false;
        if (NetworkUtil.isNetworkOK(context)) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // For example, on a mobile connection the check fails at 14:30 and passes at 15:00;
            // with no network it fails at any hour.
            if (hour < 10 || hour >= 15 || NetworkUtil.isWifiOK(context)) {
                isNetworkOK = true;
            }
        }
        return isNetworkOK;
    }

    private boolean isBuyUser() {
        DataSync dataSync = DataSync.getInstance();
        return dataSync.isBuyUser();

    }

    protected abstract int getDaysUntilNotify();

    private void loadAd() {
        if (!adLoading) {
            adLoading = true;
            Loger.d(TAG, "loadAd");
            // onBeforeLoad runs before the request, so a subclass can record the notification with
            // the limiter even if the load later fails.
            onBeforeLoad();
            AdManager.getInstance().loadAd(getPlacementId(), 1);
        }
    }

    protected abstract int getPlacementId();

    protected abstract int getNotifyType();

    protected abstract boolean isWithinNotifyLimit();

    /**
     * Take-once hand-off: returns the stored ad and clears the field, so a second call returns
     * null until another load succeeds.
     */
    public NativeAdData getAd() {
        NativeAdData adData = ad;
        ad = null;
        return adData;
    }

    /**
     * Follows the same take-once rule as getAd, for the cover bitmap and the icon bitmap.
     */
    public Bitmap getCoverBitmap() {
        Bitmap bitmap = coverBitmap;
        coverBitmap = null;
        return bitmap;
    }

    public Bitmap getIconBitmap() {
        Bitmap bitmap = iconBitmap;
        iconBitmap = null;
        return bitmap;
    }
}

/*
 * Refreshes the global ad cache on a twelve-hour cycle. The constructor stamps the current time in
 * the settings cache and preloads ads, or waits for AdsInitEvent if AdManager is not ready. It
 * then registers a receiver for its own broadcast action and sets an alarm. Each alarm broadcast
 * restamps the time, re-arms the alarm and preloads again.
 */
package com.zendetra.supers.booster.ad;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zendetra.supers.booster.ad.event.AdsInitEvent;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.util.log.Loger;

public class GlobalAdUpdateScheduler {

    private Context context;
    private AlarmManager alarmManager;
    private PendingIntent pendingUpdateIntent;

    private AdUpdateReceiver receiver;

    /**
     * Package-visible so AdSdkReadyListener can unregister this same instance.
     */
    MainEventListener<AdsInitEvent> readyListener = new AdSdkReadyListener(this);

    public GlobalAdUpdateScheduler(Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long current = System.currentTimeMillis();
        // Stamping before scheduleUpdate makes the first alarm fall twelve hours after
        // construction.
        AppComponents.getInstance().getSettingsCache().putLong("key_global_ad_update_time", current);
        loadAdsWhenReady();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_global_ad_cache_update");
        receiver = new AdUpdateReceiver();
        context.registerReceiver(receiver, filter);
        scheduleUpdate();
    }

    /**
     * Does not restamp, so the alarm is re-armed for the same time as before.
     */
    public void reschedule() {
        scheduleUpdate();
    }

    class AdUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("action_global_ad_cache_update")) {
                long current = System.currentTimeMillis();
                AppComponents.getInstance().getSettingsCache().putLong("key_global_ad_update_time", current);
                Loger.i("BCleanerAdManager", "\u63a5\u6536\u5230\u5168\u5c40\u5e7f\u544a\u7f13\u5b58\u5e7f\u64ad");
                Loger.i("ad_global", "\u63a5\u53d7\u5230\u5168\u5c40\u5e7f\u544a\u66f4\u65b0\u7684\u5e7f\u64ad");
                scheduleUpdate();
                loadAdsWhenReady();
            }
        }
    }

    private void scheduleUpdate() {
        long updateTime = AppComponents.getInstance().getSettingsCache().getLong("key_global_ad_update_time", System.currentTimeMillis());
        // The PendingIntent is created once and reused; on later calls the previous alarm is
        // cancelled first so only one stays pending.
        if (pendingUpdateIntent == null) {
            Intent intent = new Intent("action_global_ad_cache_update");
            pendingUpdateIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        } else {
            alarmManager.cancel(pendingUpdateIntent);
        }
        // Type 0 is AlarmManager.RTC_WAKEUP. The fire time is the stamp plus 43,200,000 ms (12 h),
        // so a stamp of T fires at T + 43200000.
        alarmManager.set(0, updateTime + 43200000L, pendingUpdateIntent);
    }

    private void loadAdsWhenReady() {
        if (AdManager.isReady()) {
            AdManager.getInstance().preloadAd();
        } else {
            BCleanerApplication.getEventBus().register(readyListener);
        }
    }
}

/*
 * Runs a whole-app clean every two days while a stored notification counter stays below 4. The
 * singleton's constructor registers a broadcast receiver. It then either schedules at once or, if
 * app components are not yet initialized, waits for an AdInitEvent through ScanEventListener.
 * scheduleAutoScan compares the stored last-scan time with now and either cleans immediately or
 * sets a wakeup alarm. runAutoScan cleans, stores the new time and re-arms the alarm, and the
 * receiver calls it when a matching broadcast arrives.
 */
package com.zendetra.supers.booster.function.clean.deep.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.UUID;

public class DeepCleanScheduler {

    private SettingsCache settings;
    private Context context;
    private AlarmManager alarmManager;
    /**
     * Random per instance, so the receiver acts only on broadcasts that carry this instance's
     * token.
     */
    private final String scanToken = UUID.randomUUID().toString();

    private static final String EXTRA_SCAN_TOKEN = "extra_deep_clean_scan_token";

    private static DeepCleanScheduler instance;

    /**
     * Creates the single instance on the first call; later calls ignore their context argument and
     * return the existing one.
     */
    public static DeepCleanScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new DeepCleanScheduler(context);
        }
        return instance;
    }

    private DeepCleanScheduler(Context context) {
        this.context = context;
        this.settings = AppComponents.getInstance().getSettingsCache();
        // When the counter is 4 or more, nothing is registered or scheduled and alarmManager stays
        // null, so the scheduling methods are only reached after this check passes.
        if (shouldShowNotification()) {
            alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
            ScanReceiver receiver = new ScanReceiver();
            context.registerReceiver(receiver, new IntentFilter("com.zendetra.supers.booster.function.clean.deep.common.action_deep_clean_guide_scan"));
            if (AppComponents.getInstance().isInitialized()) {
                scheduleAutoScan();
            } else {
                // scanListener has a field initializer, which Java runs before the constructor
                // body, so it is already set when it is registered here.
                BCleanerApplication.getEventBus().register(scanListener);
            }
        }
    }

    private boolean shouldShowNotification() {
        return settings.getInt("key_facebook_deep_clean_notification_show_counts", 0) < 4;
    }

    MainEventListener<AdInitEvent> scanListener = new ScanEventListener(this);

    final void scheduleAutoScan() {
        // 2 * 24 * 3600 * 1000 = 172,800,000 ms, which is two days and fits in an int before
        // widening to long.
        final long DURATION = 2 * 24 * 3600 * 1000;
        long last = settings.getLong("key_deep_clean_auto_scan_time", 0);
        long current = System.currentTimeMillis();
        // A stored 0 means no scan has been recorded yet, so the first run starts the countdown
        // from now instead of scanning at once.
        if (last == 0) {
            settings.putLong("key_deep_clean_auto_scan_time", current);
            last = current;
        }

        // Example: a last scan 50 hours ago is past the 48-hour window, so the clean runs now; a
        // last scan 10 hours ago sets the alarm 38 hours ahead.
        if (current - last >= DURATION) {
            runAutoScan(current);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, last + DURATION, createScanPendingIntent());
        }
    }

    private PendingIntent createScanPendingIntent() {
        Intent intent = new Intent("com.zendetra.supers.booster.function.clean.deep.common.action_deep_clean_guide_scan");
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_SCAN_TOKEN, scanToken);
        // The same action, package and request code 0 on every call give the same PendingIntent,
        // so FLAG_UPDATE_CURRENT refreshes its extras and a new set() replaces the earlier alarm
        // instead of adding another.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void runAutoScan(long current) {
        Loger.i("FBDEEPCLEAN", "开始2天的自动扫描");
        CleanManager.getInstance(context).cleanAll();
        settings.putLong("key_deep_clean_auto_scan_time", current);// 重置，开始下次倒计时
        final long DURATION = 2 * 24 * 3600 * 1000;
        // Re-arms from the time just stored, which keeps the two-day cycle going after each clean.
        alarmManager.set(AlarmManager.RTC_WAKEUP, current + DURATION, createScanPendingIntent());
    }

    class ScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All three must hold: the expected action, this instance's token, and the counter
            // still below 4. The cycle therefore stops once the counter reaches 4.
            if (context != null && intent.getAction().equals("com.zendetra.supers.booster.function.clean.deep.common.action_deep_clean_guide_scan")
                    && scanToken.equals(intent.getStringExtra(EXTRA_SCAN_TOKEN)) && shouldShowNotification()) {
                runAutoScan(System.currentTimeMillis());
            }
        }
    }
}

/*
 * App-promotion variant of the notification manager. It is a singleton created by init and reads
 * the install time and last notify time from the settings cache. Its schedule is day 5 after
 * install and then every 7 days, and it uses placement 18 and the weekly app entrance of the
 * notification limiter.
 */
package com.zendetra.supers.booster.function.adnotify;

import android.content.Context;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.notification.limit.NotificationEntrances;

import java.util.Calendar;

public class AppAdNotifyManager extends AdNotifyManager {

    private static AppAdNotifyManager instance;

    private AppAdNotifyManager(Context context) {
        super(context);
    }

    @Override
    protected String getAction() {
        return "com.zendetra.supers.booster.action_check_notify_app_ad";
    }

    public static void init(Context context) {
        instance = new AppAdNotifyManager(context);
    }

    public static AppAdNotifyManager getInstance() {
        return instance;
    }

    @Override
    protected boolean isAdNotifyEnabled() {
        // Enabled once more than 48 hours have passed since the stored install time.
        return System.currentTimeMillis() - getInstalledTime() > 2 * 24 * 3600 * 1000L;
    }

    private long getInstalledTime() {
        long installTime = AppComponents.getInstance().getSettingsCache().getLong("key_app_ad_notify_installed_time", 0L);
        return installTime;
    }

    @Override
    protected boolean hasNotifiedThisWeek() {
        long lastNotifyTime = AppComponents.getInstance().getSettingsCache().getLong("key_app_ad_last_notify_time", 0L);
        // Counts as notified while less than 6 days have passed since the last notify time, which
        // is one day short of the 7-day cycle.
        return System.currentTimeMillis() - lastNotifyTime < 6 * 24 * 3600 * 1000L;
    }

    // notify on day 5 after install and every 7 days after, between 10:00 and 22:00
    @Override
    protected boolean isNotifyTime() {
        // Days are rounded up, so 30 hours after install is day 2. Days 5, 12, 19 and so on
        // qualify; earlier days give a negative remainder and fail.
        long t = System.currentTimeMillis() - getInstalledTime();
        int day = (int) (t / 86400000L);
        if (t % 86400000L != 0) {
            day += 1;
        }
        day = day - 5;
        if (day % 7 == 0) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            return hour >= 10 && hour < 22;
        }
        return false;
    }

    @Override
    protected int getDaysUntilNotify() {
        long t = System.currentTimeMillis() - getInstalledTime();
        int day = (int) (t / 86400000L);
        if (t % 86400000L != 0) {
            day += 1;
        }
        if (day < 5) {
            return 5 - day;
        } else {
            // Examples: day 2 returns 3 and day 8 returns 4. Day 12 returns 0, so the alarm in
            // AdNotifyManager targets 14:00 of the current day.
            return (7 - (day - 5) % 7) % 7;
        }
    }

    @Override
    protected int getPlacementId() {
        return 18;
    }

    @Override
    protected int getNotifyType() {
        return 2;
    }

    @Override
    protected boolean isWithinNotifyLimit(){
        return NotificationHub.getInstance().getLimiter().canShow(3, NotificationEntrances.PROMOTER_WEEKLY_APP);
    }

    @Override
    protected void onBeforeLoad() {
        NotificationHub.getInstance().getLimiter().onShown(3, NotificationEntrances.PROMOTER_WEEKLY_APP);
    }
}

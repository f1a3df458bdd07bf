/*
 * Decides whether to post a reminder that Facebook leftovers can be deep cleaned, and builds that
 * notification. The single instance from getInstance registers ShowNotificationListener on the
 * event bus right away. If AppComponents is not yet initialized, it registers through
 * OwnerScanListener after an AdInitEvent instead. The listener calls the package-private checks
 * here, which combine the installed packages, the scanned total, two 48-hour waits kept in
 * SettingsCache and a cap of four shows. openDeepClean resets that cap when the user opens the
 * screen.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.event.AppType;
import com.zendetra.supers.booster.function.filecategory.deepclean.facebook.FacebookDeepCleanActivity;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.notification.NotificationBuilder;
import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.notification.limit.NotificationLimitBroadcast;
import com.zendetra.supers.booster.notification.limit.NotificationEntrances;
import com.zendetra.supers.booster.notification.limit.NotificationLimitManager;
import com.zendetra.supers.booster.service.GuardService;

public class FacebookDeepCleanNotifier {


    NotificationLimitManager notificationLimiter;
    SettingsCache prefs;

    private CacheManager appInstallChecker;

    private static FacebookDeepCleanNotifier instance;

    MainEventListener<AdInitEvent> appEventListener = new OwnerScanListener(this);
    private MainEventListener<AppType> cleanEventListener = new ShowNotificationListener(this);

    Context context;

    private FacebookDeepCleanNotifier(Context context) {
        // Keeping the application context lets the long-lived instance outlive whatever Context
        // was passed in.
        this.context = context.getApplicationContext();
        init();
    }

    public static FacebookDeepCleanNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookDeepCleanNotifier(context);
        }
        return instance;
    }

    private void init() {
        appInstallChecker = CacheManager.getInstance();
        notificationLimiter = NotificationHub.getInstance().getLimiter();
        prefs = AppComponents.getInstance().getSettingsCache();

        // When components are not ready yet, OwnerScanListener puts off the registration until the
        // first AdInitEvent.
        if (AppComponents.getInstance().isInitialized()) {

            registerCleanListener();
        } else {

            BCleanerApplication.getEventBus().register(appEventListener);
        }
    }

    final void registerCleanListener() {

        BCleanerApplication.getEventBus().register(cleanEventListener);
    }

    final Notification buildNotification() {

        Bundle bundle = new Bundle();
        bundle.putInt("extra_key_which_click", 25);
        // The click asks GuardService to run a command, with the clicked entry in its extras.
        // Request code 25 matches the id later passed to notify, and FLAG_UPDATE_CURRENT refreshes
        // the extras of a PendingIntent that already exists.
        Intent clickIntent = GuardService.createCommandIntent(context, 8, bundle);
        PendingIntent pendingIntent = PendingIntent.getService(context, 25, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationBuilder builder = new NotificationBuilder();

        builder.setIcon(R.drawable.notification_common_icon_speed);

        builder.setIconResource(R.drawable.ic_launcher);
        builder.setTickerText(Html.fromHtml(context.getString(R.string.notification_facebook_deep_clean_title_black)).toString());
        builder.setTwoLines(Html.fromHtml(context.getString(R.string.notification_facebook_deep_clean_title_white)),
                Html.fromHtml(context.getString(R.string.notification_facebook_deep_clean_title_black)),
                context.getString(R.string.notification_clean_scan_message));
        builder.setButtonIcon(R.drawable.notification_clean_btn);

        builder.setContentIntent(pendingIntent);

        // Dismissing the notification sends a NotificationLimitBroadcast for GUIDE_FB_CLEAN.
        // FLAG_ONE_SHOT lets that PendingIntent fire once.
        Intent delete = NotificationLimitBroadcast.createIntent(2, NotificationEntrances.GUIDE_FB_CLEAN);
        builder.setDeleteIntent(PendingIntent.getBroadcast(context, 25, delete, PendingIntent.FLAG_ONE_SHOT));

        Notification notification = builder.build();

        return notification;
    }


    final boolean canShowNotification() {


        return hasFacebookInstalled() && hasEnoughCache();

    }

    final boolean hasFacebookInstalled() {

        return appInstallChecker.containsApp("com.facebook.katana")
                || appInstallChecker.containsApp("com.facebook.lite")
                || appInstallChecker.containsApp("com.facebook.orca");
    }

    private boolean hasEnoughCache() {
        long totalSize = CleanManager.getInstance(context).getFacebookScan().getTotalSize();
        // 300 * 1024 * 1024 is 314,572,800 bytes, which still fits in an int, so the product does
        // not overflow before it is compared with the long total.
        if (totalSize >= 300 * 1024 * 1024) {
            return true;
        }
        return false;
    }


    final boolean isTimeToShow() {

        // The first call ever stores the current time as the start time, so this method returns
        // false for the next 48 hours (172,800,000 ms).
        long enterTime = prefs.getLong("key_enter_deep_clean_facebook_time", 0L);
        if (enterTime == 0) {
            enterTime = System.currentTimeMillis();
            prefs.putLong("key_enter_deep_clean_facebook_time", enterTime);
        }

        boolean isFirstEnterTimeJudge = System.currentTimeMillis() - enterTime >= 48 * 3600 * 1000;


        // A stored 0 means the reminder was never shown, which always passes the second 48-hour
        // check.
        long lastTime = prefs.getLong("key_facebook_deep_clean_notification_last_show_time", 0L);

        boolean isLastShowJudge = System.currentTimeMillis() - lastTime >= 48 * 3600 * 1000;

        if (!isFirstEnterTimeJudge || !isLastShowJudge) {
            return false;
        }

        return true;
    }
    /**
     * Allows four shows in total (counts 0 to 3) until openDeepClean resets the counter.
     */
    final boolean underShowLimit() {
        int showNum = prefs.getInt("key_facebook_deep_clean_notification_show_counts", 0);
        return showNum < 4;
    }
    public void openDeepClean(){
        // Resetting the counter lets the reminder be shown up to four more times after a visit.
        prefs.putInt("key_facebook_deep_clean_notification_show_counts", 0);
        Intent intent = FacebookDeepCleanActivity.createIntent(context);
        context.startActivity(intent);
    }
}

/*
 * Listens for notifications and moves those from intercepted apps into the app's own box: each
 * eligible notification is saved as a record and then cancelled from the status bar. It rescans
 * all active notifications the same way on connect and whenever the intercept list changes or the
 * feature is enabled. It registers on the application event bus in onCreate and unregisters in
 * onDestroy. On unbind or disable it asks NotificationBoxManager to show its fallback.
 * NotificationBoxConfig decides whether the feature is on, and NotificationManager2 holds both the
 * stored records and the intercept check.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.notification.notificationbox.event.EnabledFlag;
import com.zendetra.supers.booster.notification.notificationbox.event.InterceptChangedEvent;
import com.zendetra.supers.booster.notification.notificationbox.event.NotificationBoxChangedEvent;
import com.zendetra.supers.booster.notification.notificationbox.model.NotificationManager2;
import com.zendetra.supers.booster.notification.notificationbox.model.NotificationRecord;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener callbacks used here need API 18. The Lollipop-only cancel calls are guarded by SDK
 * checks further down.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationBoxService extends NotificationListenerService {

    private NotificationBoxConfig controller;
    private NotificationManager2 dataSource;
    private NotificationBoxManager notifier;

    @Override
    public void onCreate() {
        Loger.d("NotificationBoxService", "NotificationListenerService create");
        super.onCreate();

        // 数据控制器
        controller = NotificationBoxConfig.getInstance(getApplicationContext());
        // 数据提供者
        dataSource = controller.getList();
        // Whatever getRecords(3) returns is deleted on every service start, before any
        // notification is handled.
        List<NotificationRecord> records = dataSource.getRecords(3);
        dataSource.removeRecords(records);
        // 通知显示控制器
        notifier = new NotificationBoxManager(getApplicationContext());

        // This registration lets the onEventMainThread methods below receive events, and it is
        // balanced by the unregister in onDestroy.
        BCleanerApplication.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        Loger.d("NotificationBoxService", "NotificationListenerService destroy");
        BCleanerApplication.getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Loger.d("NotificationBoxService", "NotificationListenerService bind");
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Loger.d("NotificationBoxService", "NotificationListenerService unbind");
        // No postings arrive once the listener is unbound, so the manager is asked for its
        // fallback display.
        notifier.showFallback();
        return super.onUnbind(intent);
    }

    @Override
    public void onListenerConnected() {
        Loger.d("NotificationBoxService", "NotificationListenerService Listener connected");
        // Sweeps notifications that were already in the bar, because onNotificationPosted reports
        // only new ones.
        refreshNotifications();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Loger.d("NotificationBoxService", "NotificationListenerService post");
        handleNotification(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    /**
     * The event bus finds these handlers by the onEventMainThread name and runs them on the main
     * thread. A changed intercept list triggers a full rescan, so newly intercepted apps are swept
     * at once.
     */
    public void onEventMainThread(InterceptChangedEvent event) {
        Loger.d("NotificationBoxService", "InterceptChangedEvent in service");
        refreshNotifications();
    }

    public void onEventMainThread(NotificationBoxChangedEvent event) {
        Loger.d("NotificationBoxService", "NotificationBoxChangedEvent in service");
        notifier.refresh();
    }

    /**
     * Enabling sweeps the current notifications. Disabling only shows the fallback; nothing
     * cancelled earlier is posted again here.
     */
    public void onEventMainThread(EnabledFlag event) {
        Loger.d("NotificationBoxService", "NotificationBoxFunctionSettingChangeEvent in service");
        if (event.getEnabled()) {
            refreshNotifications();
        } else {
            notifier.showFallback();
        }
    }

    // 更新数据
    private void refreshNotifications() {
        // Nothing is saved or cancelled while the box is disabled. getActiveNotifications can
        // return null, and then the scan stops.
        if (controller.isEnabled()) {
            StatusBarNotification[] active = getActiveNotifications();
            if (active == null) {
                return;
            }
            List<NotificationRecord> addedRecords = addNotifications(active);
            dismissNotifications(addedRecords);
        }
    }

    // 添加数据
    private void handleNotification(StatusBarNotification statusBarNotification) {
        if (controller.isEnabled()) {
            NotificationRecord addedRecord = addNotification(statusBarNotification);
            dismissNotification(addedRecord);
        }
    }

    /**
     * A notification is taken only when the box is visible, the notification is not ongoing, and
     * its package is intercepted. All three must hold.
     */
    private boolean shouldShow(StatusBarNotification statusBarNotification) {
        boolean enable = NotificationBoxConfig.isVisible();
        boolean ongoing = statusBarNotification.isOngoing();
        boolean intercepted = dataSource.isIntercepted(statusBarNotification.getPackageName());
        return enable && !ongoing && intercepted;
    }

    /**
     * Returns null when the notification is not taken, and dismissNotification then has nothing to
     * cancel.
     */
    public NotificationRecord addNotification(StatusBarNotification statusBarNotification) {
        NotificationRecord addedRecord = null;
        if (shouldShow(statusBarNotification)) {
            addedRecord = NotificationRecord.fromStatusBarNotification(this, statusBarNotification);
            dataSource.saveRecord(addedRecord);
            List<NotificationRecord> allRecords = dataSource.getRecords(1);
            // Logs at most the first three of the records returned by getRecords(1).
            logNotifications(allRecords, 3);
        }
        return addedRecord;
    }

    public List<NotificationRecord> addNotifications(StatusBarNotification[] statusBarNotifications) {
        List<NotificationRecord> addedRecords = new ArrayList<>();
        for (StatusBarNotification statusBarNotification : statusBarNotifications) {
            if (shouldShow(statusBarNotification)) {
                NotificationRecord record = NotificationRecord.fromStatusBarNotification(this, statusBarNotification);
                addedRecords.add(record);
            }
        }
        // Saved in one batch even when the list is empty. The returned list is exactly what
        // dismissNotifications will cancel.
        dataSource.saveRecords(addedRecords);
        List<NotificationRecord> allRecords = dataSource.getRecords(1);
        logNotifications(allRecords, 3);
        return addedRecords;
    }

    public void dismissNotification(NotificationRecord record) {
        if (record != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, the key identifies the notification. Older systems need the
                // package, tag and id instead.
                cancelNotification(record.getKey());
            } else {
                // A stored tag of "custom_null" is passed to the cancel call as null.
                cancelNotification(record.getPackageName(), record.getTag().equals("custom_null") ? null : record.getTag(), record.getNotificationId());
            }
        }
    }

    public void dismissNotifications(List<NotificationRecord> records) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An empty list still makes one cancelNotifications call, with an empty array.
            String[] keys = new String[records.size()];
            for (int i = 0; i < records.size(); i++) {
                keys[i] = records.get(i).getKey();
            }
            cancelNotifications(keys);
        } else {
            for (NotificationRecord record : records) {
                cancelNotification(record.getPackageName(), record.getTag().equals("custom_null") ? null : record.getTag(), record.getNotificationId());
            }
        }
    }

    /**
     * display caps how many records are logged. With 3, the fourth record raises count to 4 and
     * breaks before it is logged. The separator line is logged every time.
     */
    private void logNotifications(List<NotificationRecord> records, int display) {
        int count = 0;
        for (NotificationRecord n : records) {
            count++;
            if (count > display) {
                break;
            }
            Loger.d("NotificationBoxService", n.toString());
        }
        Loger.d("NotificationBoxService", "==============================");
    }

}

/*
 * Process-wide holder for notification-box settings: the enabled and visibility flags live in the
 * shared SettingsCache, and one NotificationManager2 holds the notification records that other
 * classes reach through getList. The single instance is created lazily and registers itself on the
 * application event bus, so app-lock toggle events can update those records.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.AppLockToggleEvent;
import com.zendetra.supers.booster.event.NameHolder;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.notification.notificationbox.model.NotificationManager2;
import com.zendetra.supers.booster.notification.notificationbox.model.NotificationRecord;
import com.zendetra.supers.booster.util.device.Machine;

import java.util.List;

/**
 * 主通知栏设置
 */
public class NotificationBoxConfig {

    private static NotificationBoxConfig instance;

    /**
     * Only the first call's context is used; later callers get the same instance whatever context
     * they pass.
     */
    public static NotificationBoxConfig getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationBoxConfig(context);
        }
        return instance;
    }

    private Context context;

    private NotificationManager2 list;
    private SettingsCache config;


    private NotificationBoxConfig(Context context) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        list = new NotificationManager2();

        config = AppComponents.getInstance().getSettingsCache();

        BCleanerApplication.getEventBus().register(this);
    }


    public NotificationManager2 getList() {
        return list;
    }


    public boolean isEnabled() {
        // Defaults to enabled when the key has never been written.
        return config.getBoolean("key_notification_function_enable", true);
    }

    public void setEnabled(boolean enabled) {
        config.putBoolean("key_notification_function_enable", enabled);
    }

    public static boolean isVisible() {
        // Without AppComponents the stored flag cannot be read, so visibility then depends only on
        // the SDK level check.
        if(AppComponents.getInstance() != null){
        return AppComponents.getInstance().getSettingsCache().getBoolean("key_notification_function_visibility", false)
                && Machine.HAS_SDK_JELLY_BEAN_MR2;
        }else{
            return Machine.HAS_SDK_JELLY_BEAN_MR2;
        }
    }

    public void onEventMainThread(NameHolder holder) {
    }

    public void onEventMainThread(final AppLockToggleEvent event) {
        // Marks as checked every record from getRecords(2) whose package matches the event, then
        // writes the whole list back through saveRecords.
        List<NotificationRecord> records = this.list.getRecords(2);

        for(NotificationRecord record : records) {
            if (record.getPackageName().equals(event.getPackageName())) {
                record.setChecked(true);
            }
        }

        this.list.saveRecords(records);
    }
}

/*
 * Builds the notification-box notice from stored records. refresh reads the records and orders
 * them with PostTimeComparator, then posts them through NotificationHub, or cancels the notice
 * when the feature is disabled or there are no records. When isVisible is false, refresh neither
 * posts nor cancels. The AppListNotification is kept in a field, so posting and cancelling use the
 * same notice id.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import android.content.Context;

import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.notification.types.AppListNotification;
import com.zendetra.supers.booster.notification.notificationbox.model.NotificationManager2;
import com.zendetra.supers.booster.notification.notificationbox.model.NotificationRecord;
import com.zendetra.supers.booster.notification.notificationbox.model.PostTimeComparator;

import java.util.Collections;
import java.util.List;

/**
 * 主通知栏管理类
 */
public class NotificationBoxManager {

    private final NotificationHub notificationHub;
    AppListNotification adapterData = new AppListNotification();
    private final NotificationManager2 manager;

    private Context context;
    private NotificationBoxConfig config;
    private List<NotificationRecord> records;


    public NotificationBoxManager(Context context) {
        this.context = context.getApplicationContext();
        config = NotificationBoxConfig.getInstance(this.context);
        manager = config.getList();

        notificationHub = NotificationHub.getInstance();
    }

    // 排序
    private void sortNotifications() {
        // 获取记录
        records = manager.getRecords(2);

        // 按照时间排序
        Collections.sort(records, new PostTimeComparator());
    }

    public void refresh() {

        // 检查弹出通知栏的开关
        if (NotificationBoxConfig.isVisible()) {
            // Re-reads records on every refresh so the notice reflects the latest stored list.
            sortNotifications();

            if (!config.isEnabled() || records.isEmpty()) {
                // 未开启或通知栏为空，取消通知
                showFallback();
            } else {
                // 初始化通知栏
                adapterData.setApps(records);
                notificationHub.postNotice(adapterData);
            }
        }
    }


    public void showFallback() {
        // Cancels by the id of adapterData, the same object refresh posts, so it removes that
        // notice.
        notificationHub.cancelNotice(adapterData.getId());
    }


}

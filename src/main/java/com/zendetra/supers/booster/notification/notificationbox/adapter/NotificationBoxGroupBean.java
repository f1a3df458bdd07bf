/*
 * Groups notification records under one package name. The records are handed to ItemHolder, and
 * the group also keeps the time of its latest notification.
 */
package com.zendetra.supers.booster.notification.notificationbox.adapter;

import com.zendetra.supers.booster.appmodel.ItemHolder;
import com.zendetra.supers.booster.notification.notificationbox.model.NotificationRecord;

import java.util.List;

public class NotificationBoxGroupBean extends ItemHolder<NotificationRecord> {

    /**
     * Stays 0 until setLastNotifyTime is called. toString prints it together with the package
     * name.
     */
    private long lastNotifyTime;
    private String packageName;

    public NotificationBoxGroupBean(String packageName,List<NotificationRecord> datas) {
        super(datas);
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }


    public long getLastNotifyTime() {
        return lastNotifyTime;
    }

    public void setLastNotifyTime(long lastNotifyTime) {
        this.lastNotifyTime = lastNotifyTime;
    }

    @Override
    public String toString() {
        return "NotificationBoxGroupBean{" +
                "mPackageName='" + packageName + '\'' +
                ", mLastNotifyTime=" + lastNotifyTime +
                '}';
    }
}

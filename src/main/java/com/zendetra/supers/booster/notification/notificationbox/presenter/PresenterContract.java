/*
 * Callbacks between the notification box screen and its list model: loading and redraw, opening
 * with a permission check, release, and intent handling.
 */
package com.zendetra.supers.booster.notification.notificationbox.presenter;

import android.content.Intent;

import com.zendetra.supers.booster.notification.notificationbox.adapter.NotificationBoxItem;

import java.util.List;

public interface PresenterContract {
    void load();
    // open，其中有判断是否具有开启此页面的资格
    void open();
    // close相当于一个总的redraw
    void close();
    void release();

    void handleIntent(Intent intent);
    void showItems(List<NotificationBoxItem> list);
}

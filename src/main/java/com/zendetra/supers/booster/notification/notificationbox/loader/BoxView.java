/*
 * Screen the presenter drives. It receives sorted rows via showItems, redraws on refreshView and
 * closes on finish. It also supplies the key that handleIntent reads the entrance code from.
 */
package com.zendetra.supers.booster.notification.notificationbox.loader;

import com.zendetra.supers.booster.notification.notificationbox.adapter.NotificationBoxItem;

import java.util.List;

public interface BoxView {
    //从model(ListSource)中获取items，由model获取到后调用showItems刷新视图
    void showItems(List<NotificationBoxItem> items);
    void applyFlag(boolean bool);
    void refreshView();
    void finish();
    // intent中入口参数的key
    String getEntranceKey();
    void showNotice();
}

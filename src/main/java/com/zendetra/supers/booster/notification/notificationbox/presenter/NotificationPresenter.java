/*
 * Sits between a BoxView and a NotificationListModel it creates itself. load() asks the model for
 * rows, and the model calls back showItems and close(), which are forwarded to the view as
 * showItems and refreshView. open() starts the box activity only when both the config switch and
 * the notification permission allow it; otherwise it finishes the view. release() must be called
 * to unregister the model from the event bus.
 */
package com.zendetra.supers.booster.notification.notificationbox.presenter;

import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.notification.notificationbox.NotificationBoxConfig;
import com.zendetra.supers.booster.notification.notificationbox.activity.NotificationBoxActivity;
import com.zendetra.supers.booster.notification.notificationbox.adapter.NotificationBoxItem;
import com.zendetra.supers.booster.notification.notificationbox.callback.ListSource;
import com.zendetra.supers.booster.notification.notificationbox.callback.NotificationListModel;
import com.zendetra.supers.booster.notification.notificationbox.loader.BoxView;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.AppUtils;

import java.util.List;

public class NotificationPresenter implements PresenterContract {
    private Context context;
    private BoxView view;
    private ListSource model;

    public NotificationPresenter(Context c, BoxView view){
        context = c;
        this.view = view;
        // Building the model registers it on the event bus, with this presenter as its redraw
        // target.
        model = new NotificationListModel(context, NotificationPresenter.this);
    }

    @Override
    public void load() {
        model.load();
    }

    @Override
    public void showItems(List<NotificationBoxItem> items) {
        view.showItems(items);
    }

    /**
     * 检查开关和通知权限，满足则打开页面，否则关闭视图
     */
    @Override
    public void open() {
        if(isEnabled()) {
            context.startActivity(NotificationBoxActivity.createIntent(context, 1));
        } else {
            view.finish();
        }
    }

    @Override
    public void close() {
        // Only redraws the view; nothing is finished or released.
        view.refreshView();
    }

    @Override
    public void release() {
        model.release();
    }

    public boolean isEnabled(){
        return NotificationBoxConfig.getInstance(context).isEnabled() && AppUtils.checkNotificationPermission();
    }

    // 根据intent中的入口参数打点，并设置视图标志
    @Override
    public void handleIntent(Intent intent){
        boolean guide = false;
        int enterance = 0;

        if(intent != null){
            enterance = intent.getIntExtra(view.getEntranceKey(), 0);
        }

        if(enterance != 0){
            guide = true;
        }

        if (guide) {
            if(enterance == 1 || enterance == 2 || enterance == 3) {
                StatisticsReporter.report("notify_set_enter", "" + enterance);
            }

            if (enterance == 2) {
                view.applyFlag(false);
            }
            else {
                view.applyFlag(true);
            }
        }
    }
}

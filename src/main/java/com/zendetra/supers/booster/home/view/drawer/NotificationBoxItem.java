/*
 * Drawer row for the notification box. While getRecords(2) returns records, a count badge replaces
 * the icon. A tips label shows while a new-feature setting flag is on. The constructor registers
 * this row on the application event bus, and change events then refresh the badge or the tips on
 * the main thread. release unregisters it. A click opens the notification box settings screen and
 * reports a left-navigation click statistic.
 */
package com.zendetra.supers.booster.home.view.drawer;

import android.content.Context;
import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.firebase.viistep.StatisticsUploader;
import com.zendetra.supers.booster.firebase.viistep.events.StatisticsEvents;
import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.notification.notificationbox.NotificationBoxConfig;
import com.zendetra.supers.booster.notification.notificationbox.NotificationBoxSettingsActivity;
import com.zendetra.supers.booster.notification.notificationbox.event.NewFeatureFlagEvent;
import com.zendetra.supers.booster.notification.notificationbox.event.NotificationBoxChangedEvent;
import com.zendetra.supers.booster.notification.notificationbox.model.NotificationRecord;

import java.util.List;

public class NotificationBoxItem extends ThemedDrawerItem {
    /**
     * Holds the plain context taken from HomeContext. It is used for the notification box config
     * and for building the settings intent.
     */
    private Context context;

    public NotificationBoxItem(HomeContext context) {
        super(context);
        this.context = context.getContext();
        // Both updates come after super has inflated and bound iconView, badgeView and tipsView,
        // which they change.
        updateBadge();
        updateTipsVisibility();

        // From here on the bus holds a reference to this row until release is called.
        BCleanerApplication.getEventBus().register(this);
    }

    private void updateBadge() {
        // The badge count is the size of the list that getRecords(2) returns.
        List<NotificationRecord> remainNofiticationRecord = NotificationBoxConfig.getInstance(context).getList().getRecords(2);
        // With records present, for example 3, the icon is hidden and the badge reads "3". With an
        // empty list, the icon returns and the badge is hidden.
        if (remainNofiticationRecord.size() > 0) {
            iconView.setVisibility(View.GONE);
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(remainNofiticationRecord.size()));
        } else {
            iconView.setVisibility(View.VISIBLE);
            badgeView.setVisibility(View.GONE);
        }
    }

    private void updateTipsVisibility() {
        // The flag defaults to true, so the tips label stays visible until the setting is stored
        // as false.
        if (AppComponents.getInstance().getSettingsCache().getBoolean("key_notification_function_new_flag", true)) {
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    // called by the event bus
    @SuppressWarnings("unused")
    public void onEventMainThread(NotificationBoxChangedEvent event) {
        updateBadge();
    }

    // called by the event bus
    @SuppressWarnings("unused")
    public void onEventMainThread(NewFeatureFlagEvent event) {
        updateTipsVisibility();
    }

    @Override
    protected int getIconRes() {
        return R.drawable.home_page_drawer_item_notification_box;
    }

    @Override
    protected int getTitleRes() {
        return R.string.home_page_drawer_notification_box;
    }

    @Override
    protected void onItemClick(View view) {
        super.onItemClick(view);
        // The intent is built with the stored context and argument 1, but the home activity starts
        // it.
        getController().getActivity()
                .startActivity(NotificationBoxSettingsActivity.createIntent(context, 1));
        StatisticsUploader.reportClick(getContext(), 2, StatisticsEvents.NavigationEvents.leftNaviNotiCleaner, "");
    }


    /**
     * Unregisters from the bus. After this call, neither change event updates this row any longer.
     */
    public void release() {
        BCleanerApplication.getEventBus().unregister(this);
    }
}

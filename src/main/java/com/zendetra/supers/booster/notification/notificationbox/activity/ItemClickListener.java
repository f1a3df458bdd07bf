/*
 * Click handler for a single notification row. It removes the record from its group, and drops the
 * group if it is now empty. It then shows a launch toast with the app name, marks the record
 * checked and saves it. Finally it sends the notification's content intent or, if there is none,
 * launches the app by package name. A cancelled intent falls back to launching the package, and
 * any other exception shows a toast. The click statistic is reported on every path.
 */
package com.zendetra.supers.booster.notification.notificationbox.activity;

import android.app.PendingIntent;
import android.view.View;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.notification.notificationbox.adapter.NotificationBoxGroupBean;
import com.zendetra.supers.booster.notification.notificationbox.model.NotificationRecord;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.AppUtils;

import java.util.List;

class ItemClickListener implements View.OnClickListener {
    final NotificationBoxFragment.NotificationGroupAdapter adapter;
    final NotificationBoxGroupBean group;
    final NotificationRecord item;

    ItemClickListener(NotificationBoxFragment.NotificationGroupAdapter adapter, NotificationBoxGroupBean group,
                      NotificationRecord item) {
        this.adapter = adapter;
        this.group = group;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        try {
            List<NotificationRecord> itemList = group.getItems();
            // buildGroups fills each group through getItems().add, so removing here shrinks the
            // group that the adapter draws on the next notifyDataSetChanged.
            itemList.remove(item);
            // An emptied group is dropped so that no empty group row remains. The header is
            // redrawn, but unreadCount is not changed on this path.
            if (itemList.size() == 0) {
                adapter.removeGroup(group);
                adapter.fragment.refreshHeader();
            }
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.context, adapter.context.getString(R.string.notification_box_main_launch_tips,
                    CacheManager.getInstance().getAppName(group.getPackageName())), Toast.LENGTH_SHORT).show();
            // The record is marked and saved before the launch, so it is stored as read even if
            // sending or launching fails afterwards.
            item.setChecked(true);
            adapter.fragment.repository.saveRecord(item);

            PendingIntent contentIntent = item.getContentIntent();
            if (contentIntent != null) {
                contentIntent.send();
            } else {
                AppUtils.launchApp(adapter.fragment.getActivity().getApplicationContext(), group.getPackageName());
            }
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            try {
                AppUtils.launchApp(adapter.fragment.getActivity().getApplicationContext(), group.getPackageName());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(adapter.context, "", Toast.LENGTH_SHORT).show();
        } finally {
			// Runs after success and after either catch block alike.
			StatisticsReporter.report("notify_box_notic_cli");
        }
    }
}

/*
 * Click handler for a group's indicator icon that marks every notification in that group as read
 * and removes the group from the list. It takes the group out of the adapter and flags each of its
 * records as checked. It then lowers the fragment's unread count, saves the records through the
 * fragment's repository, and redraws the header and the list.
 */
package com.zendetra.supers.booster.notification.notificationbox.activity;

import android.view.View;

import com.zendetra.supers.booster.notification.notificationbox.adapter.NotificationBoxGroupBean;
import com.zendetra.supers.booster.notification.notificationbox.model.NotificationRecord;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class GroupDeleteClickListener implements View.OnClickListener {
    final NotificationBoxFragment.NotificationGroupAdapter adapter;
    final int position;

    GroupDeleteClickListener(NotificationBoxFragment.NotificationGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Looks up the group by the position captured at bind time, as adapter.groups stands when
        // the click happens.
        NotificationBoxGroupBean group = adapter.groups.get(position);
        adapter.removeGroup(group);
        for (NotificationRecord data : group.getItems()) {
            data.setChecked(true);
        }
        // The count is clamped at zero, so an unread count of 3 and a group of 5 items gives 0,
        // not -2.
        adapter.fragment.unreadCount = Math.max(0, adapter.fragment.unreadCount - group.getItemCount());
        // The group object was already removed from the adapter, but its records are still
        // reachable through it, so they can be saved after being flagged.
        adapter.fragment.repository.saveRecords(group.getItems());
        adapter.fragment.refreshHeader();
        adapter.notifyDataSetChanged();
        StatisticsReporter.report("notify_box_del");
    }
}

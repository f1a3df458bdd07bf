/*
 * Group-click listener for the notification box list that returns true for every group click, so
 * the list skips its own group click handling.
 */
package com.zendetra.supers.booster.notification.notificationbox.activity;

import android.view.View;
import android.widget.ExpandableListView;

// Consumes group clicks so the groups stay expanded.
class ExpandGroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final NotificationBoxFragment fragment;

    ExpandGroupClickBlocker(NotificationBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int position, long rid) {
        // Returning true marks the click as handled, so the list never toggles the groups that the
        // fragment expands.
        return true;
    }
}

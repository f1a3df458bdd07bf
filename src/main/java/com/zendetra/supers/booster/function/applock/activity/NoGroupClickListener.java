/*
 * Consumes every group-header click by returning true, so the ExpandableListView never expands or
 * collapses a group when its header is tapped.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.view.View;
import android.widget.ExpandableListView;

class NoGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final AppLockActivity activity;

    NoGroupClickListener(AppLockActivity lockActivity) {
        activity = lockActivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}

/*
 * Expands or collapses a music group when its header is tapped. It reaches the activity's list
 * view through the task that installed it and that task's callback.
 */
package com.zendetra.supers.booster.function.filecategory.activity;

import android.view.View;
import android.widget.ExpandableListView;

class MusicGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MusicCategoryTask holder;

    MusicGroupClickListener(MusicCategoryTask holder) {
        this.holder = holder;
    }

    @Override
    public boolean onGroupClick(ExpandableListView listView, View clickedView, int groupPosition, long id) {
        if (holder.holder.activity.listView.isGroupExpanded(groupPosition)) {
            holder.holder.activity.listView.collapseGroup(groupPosition);
        } else {
            holder.holder.activity.listView.expandGroup(groupPosition);
        }
        // Returning true consumes the click, so the list view does not apply its own expand or
        // collapse as well.
        return true;
    }
}

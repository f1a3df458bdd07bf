/*
 * Expands or collapses a document group when its header is tapped. It acts on the activity's list
 * view rather than the view passed in.
 */
package com.zendetra.supers.booster.function.filecategory.activity;

import android.view.View;
import android.widget.ExpandableListView;

class DocumentGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final FileCategoryDocumentActivity activity;

    DocumentGroupClickListener(FileCategoryDocumentActivity instance) {
        activity = instance;
    }

    @Override
    public boolean onGroupClick(ExpandableListView listView, View nowClickView, int groupPosition, long id) {
        if (activity.listView.isGroupExpanded(groupPosition)) {
            activity.listView.collapseGroup(groupPosition);
        } else {
            activity.listView.expandGroup(groupPosition);

        }
        // Returning true marks the click as handled, so the list view does not run its own expand
        // or collapse on top of this toggle.
        return true;
    }
}

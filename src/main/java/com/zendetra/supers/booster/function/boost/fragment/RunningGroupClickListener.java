/*
 * Group-click handler for the running-apps list that consumes every group click.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class RunningGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final BoostRunningFragment fragment;

    RunningGroupClickListener(BoostRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true stops ExpandableListView from handling the click, so tapping never
        // collapses or expands a group.
        return true;
    }
}

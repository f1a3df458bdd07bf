/*
 * Group-click hook for the autostart list. It brings the boost button back when there are apps to
 * optimize and the button is not visible (0 is View.VISIBLE).
 */
package com.zendetra.supers.booster.function.boost.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final AutoStartFragment fragment;

    GroupClickListener(AutoStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        if(!this.fragment.optimizeApps.isEmpty() && this.fragment.boostButtonLayout.getVisibility() !=
                0) {
            AutoStartFragment.updateBoostButton(this.fragment, true);
        }

        // Returning false leaves the click to ExpandableListView, so the group still expands or
        // collapses as usual.
        return false;
    }
}

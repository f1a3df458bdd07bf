/*
 * Shows or hides the autostart boost button as the floating group header changes. This happens
 * only when the adapter's first group has type 0; otherwise the button is left alone.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import android.view.View;

import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.function.boost.autostart.AutoStartEntry;

class GroupScrollListener implements FloatingGroupExpandableListView.OnScrollFloatingGroupListener {
    final AutoStartFragment fragment;

    GroupScrollListener(AutoStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollFloatingGroup(View view, int groupPosition, int offset) {
        if(this.fragment.appAdapter.getGroupItem(0).type == 0) {
            // When group 0 floats, the top group is in view and the button is shown; any other
            // group hides it. The visibility checks skip updateBoostButton when the state already
            // matches.
            if(groupPosition == 0) {
                if(this.fragment.boostButtonLayout.getVisibility() != 0) {
                    AutoStartFragment.updateBoostButton(this.fragment, true);
                }
            }
            else if(this.fragment.boostButtonLayout.getVisibility() == 0) {
                AutoStartFragment.updateBoostButton(this.fragment, false);
            }
        }
    }
}

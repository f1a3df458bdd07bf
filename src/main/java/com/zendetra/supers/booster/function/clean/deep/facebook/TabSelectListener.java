/*
 * Does the same tab bookkeeping as TabPageChangeListener when a tab title is clicked. Position 0
 * selects the primary tab and any other position the secondary one, and the clean button follows
 * whether that tab has a checked file.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import com.zendetra.supers.booster.function.appmanager.sliding.AASlidingTabLayoutApp;

class TabSelectListener implements AASlidingTabLayoutApp.OnTabTitleClickListener {

    final FacebookImgActivity activity;

    TabSelectListener(FacebookImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTabTitleClicked(AASlidingTabLayoutApp.Tab tabTitle, int position) {
        if (position == 0) {
            activity.primaryTabSelected = true;
            activity.setCleanEnabled(activity.hasSelected(activity.primaryGroups));
        } else {
            activity.primaryTabSelected = false;
            activity.setCleanEnabled(activity.hasSelected(activity.secondaryGroups));
        }
        return false;
    }
}

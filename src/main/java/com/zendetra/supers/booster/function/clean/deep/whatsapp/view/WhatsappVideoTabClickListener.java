/*
 * Tab-title click handler for the video screen that makes the same change as a page switch.
 * Position 0 selects the sent tab and any other position the received tab. The clean button
 * follows that tab's selection, and the method always returns false.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import com.zendetra.supers.booster.function.appmanager.sliding.AASlidingTabLayoutApp;

class WhatsappVideoTabClickListener implements AASlidingTabLayoutApp.OnTabTitleClickListener {
    final WhatsappVideoActivity activity;

    WhatsappVideoTabClickListener(WhatsappVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTabTitleClicked(AASlidingTabLayoutApp.Tab tab, int position) {
        if (position == 0) {
            activity.isSentTab = true;
            activity.setCleanEnabled(activity.hasSelected(activity.sentGroups));
        } else {
            activity.isSentTab = false;
            activity.setCleanEnabled(activity.hasSelected(activity.receivedGroups));
        }

        return false;
    }
}

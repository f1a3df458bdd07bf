/*
 * Tab-title click handler for the file screen that makes the same update as a page change.
 * Position 0 selects the sent tab and any other position the received tab. The clean button then
 * follows that tab's checks, and the method always returns false.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import com.zendetra.supers.booster.function.appmanager.sliding.AASlidingTabLayoutApp;
import com.zendetra.supers.booster.util.log.Loger;

class WhatsappFileTabClickListener implements AASlidingTabLayoutApp.OnTabTitleClickListener {
    final WhatsappFileActivity activity;

    WhatsappFileTabClickListener(WhatsappFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTabTitleClicked(AASlidingTabLayoutApp.Tab tab, int position) {
        Loger.d("WhatsappFileActivity", "page change:" + position);
        if (position == 0) {
            activity.showingSent = true;

            activity.setCleanEnabled(activity.hasChecked(activity.sentItems));
        } else {
            activity.showingSent = false;

            activity.setCleanEnabled(activity.hasChecked(activity.receivedItems));
        }

        return false;
    }
}

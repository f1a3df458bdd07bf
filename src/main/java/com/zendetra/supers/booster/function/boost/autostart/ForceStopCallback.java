/*
 * Handles the two actions of an AutoStartDetailDialog for one list item. The info action opens app
 * details for the item's package through AppManagerUtils, using the adapter's context. Confirming
 * with the checkbox ticked simulates a tap on the item's optimize checkbox, so that checkbox's own
 * click handling runs.
 */
package com.zendetra.supers.booster.function.boost.autostart;

import com.zendetra.supers.booster.function.appmanager.AppManagerUtils;

class ForceStopCallback implements AutoStartDetailDialog.DetailActionListener {
    final DetailClickListener clickListener;

    ForceStopCallback(DetailClickListener detailClickListener) {
        this.clickListener = detailClickListener;
    }

    @Override // com.zendetra.supers.booster.function.boost.autostart.AutoStartDetailDialog.DetailActionListener
    public void onInfoClick() {
        AppItemAdapter appDetailViewHolder = this.clickListener.adapter;
        AppManagerUtils.openAppDetails(appDetailViewHolder.context, this.clickListener.appInfo.packageName);
    }

    @Override // com.zendetra.supers.booster.function.boost.autostart.AutoStartDetailDialog.DetailActionListener
    public void onConfirm(boolean checkboxChecked) {
        // With the box unticked, confirming leaves the item unchanged.
        if (checkboxChecked) {
            this.clickListener.itemHolder.optimizeCheckbox.performClick();
        }
    }
}

/*
 * Links the detail dialog back to one ChildHolder of AutoStartListAdapter. The info icon reports
 * statistics and opens the app's details through AppManagerUtils; ok reports which choice was made
 * and then clicks the row's optimize checkbox; cancel does nothing.
 */
package com.zendetra.supers.booster.function.boost.autostart;

import com.zendetra.supers.booster.function.appmanager.AppManagerUtils;

class DetailDialogListener implements AutoStartDetailDialog.DetailActionListener {
    final AutoStartListAdapter.ChildHolder holder;

    DetailDialogListener(AutoStartListAdapter.ChildHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onInfoClick() {
        holder.adapter.reportStat("self_det_cli", holder.position);
        AppManagerUtils.openAppDetails(holder.adapter.context, holder.appInfo.packageName);
    }

    @Override
    public void onConfirm(boolean ret) {
        if (ret) {
            // The ban tag is sent for a selected item and the allow tag otherwise, checked before
            // any toggle happens.
            if (holder.appInfo.isSelected()) {
                holder.adapter.reportStat("self_ban_cli", holder.position);
            } else {
                holder.adapter.reportStat("self_all_cli", holder.position);
            }
            // performClick reuses the checkbox path, root check included, instead of calling
            // toggleEnabled directly.
            holder.optimizeCheckbox.performClick();
        }
    }
}

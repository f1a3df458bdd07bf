/*
 * Runs when the ignore dialog for a residue entry returns. On confirm, it records the residue with
 * CleanManager as ignored and removes the entry from the flat list shared with the long-click
 * listener. It then clears the group's selection if the entry had any part selected, removes the
 * group when the list is empty, and refreshes the adapter.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.common.ui.dialog.DisableAppInfoDialog;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.bean.CleanResidueBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreResidueBean;

class IgnoreResidueCallback implements DisableAppInfoDialog.DisableAppInfoResultListener {

    final IgnoreLongClickListener holder;

    IgnoreResidueCallback(IgnoreLongClickListener listener) {
        holder = listener;
    }

    @Override
    public void onResult(boolean isConfirmed) {
        if (isConfirmed) {
            // 点击了
            CleanResidueBean residueBean = (CleanResidueBean) holder.child;
            CleanManager cleanManager = CleanManager.getInstance(
                    holder.adapter.context);
            cleanManager.ignoreResidue(new IgnoreResidueBean(residueBean));
            holder.list.remove(holder.child);

            // A partly or fully selected entry would leave stale selection counts in its group.
            // Deselecting the whole group and calling refreshAll brings the totals back in step.
            if (!residueBean.isNoneSelected()) {
                holder.group.deselectAll();
                holder.adapter.refreshAll();
            }

            // The check runs after the removal above, so ignoring the last remaining residue entry
            // also removes its group header.
            if (holder.list.isEmpty()) {
                // List is empty, now can remove the group
                holder.adapter.removeGroup(holder.group);
            }
            holder.adapter.notifyDataSetChanged();
        }
    }
}

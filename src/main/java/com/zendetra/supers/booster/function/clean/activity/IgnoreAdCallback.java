/*
 * Runs when the ignore dialog for an ad entry returns. On confirm, it records the ad with
 * CleanManager as ignored and removes the entry from the flat list that the long-click listener
 * shares. It clears the group's selection when needed, drops the whole group once the list is
 * empty, and then refreshes the adapter. A declined dialog changes nothing.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.common.ui.dialog.DisableAppInfoDialog;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.bean.CleanAdBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreAdBean;

class IgnoreAdCallback implements DisableAppInfoDialog.DisableAppInfoResultListener {

    final IgnoreLongClickListener holder;

    IgnoreAdCallback(IgnoreLongClickListener listener) {
        holder = listener;
    }

    @Override
    public void onResult(boolean isConfirmed) {
        if (isConfirmed) {
            // 点击了
            CleanAdBean ad = (CleanAdBean) holder.child;
            CleanManager cleanManager = CleanManager.getInstance(
                    holder.adapter.context);
            cleanManager.ignoreAd(new IgnoreAdBean(ad));
            holder.list.remove(holder.child);
            // If any part of the removed ad was selected, the group's selection totals would still
            // count it, so the whole group is deselected and every row refreshed.
            if (!ad.isNoneSelected()) {
                holder.group.deselectAll();
                holder.adapter.refreshAll();
            }

            // The group is removed only after the entry itself is gone, so the emptiness check
            // sees the list after this removal.
            if (holder.list.isEmpty()) {
                // List is empty, now can remove the group
                holder.adapter.removeGroup(holder.group);
            }
            holder.adapter.notifyDataSetChanged();
        }
    }
}

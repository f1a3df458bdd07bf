/*
 * Runs when the ignore dialog for an app-cache entry returns. On confirm, it records the app with
 * CleanManager as ignored and removes the entry from the shared flat list. If the entry was
 * expanded, its visible children are removed too. It then clears the group's selection when
 * needed, drops the group if nothing is left, and refreshes the adapter.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.common.ui.dialog.DisableAppInfoDialog;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.bean.AppCacheItem;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreCacheAppBean;

class IgnoreCacheCallback implements DisableAppInfoDialog.DisableAppInfoResultListener {

    final IgnoreLongClickListener holder;

    IgnoreCacheCallback(IgnoreLongClickListener listener) {
        holder = listener;
    }

    @Override
    public void onResult(boolean isConfirmed) {
        if (isConfirmed) {
            // 点击了
            AppCacheItem appCacheItem = (AppCacheItem) holder.child;
            CleanManager cleanManager = CleanManager.getInstance(
                    holder.adapter.context);
            cleanManager.ignoreCacheApp(new IgnoreCacheAppBean(appCacheItem));
            // An expanded entry has its children spliced into the same flat list. If they were not
            // removed here, they would stay as rows with no parent above them.
            if (appCacheItem.isExpanded()) {
                holder.list.removeAll(appCacheItem.getChildren());
            }
            holder.list.remove(holder.child);
            // Any selection inside the removed app would otherwise remain in the group's totals,
            // so the group is fully deselected and all rows redrawn.
            if (!appCacheItem.isNoneSelected()) {
                holder.group.deselectAll();
                holder.adapter.refreshAll();
            }

            if (holder.list.isEmpty()) {
                // List is empty, now can remove the group
                holder.adapter.removeGroup(holder.group);
            }
            holder.adapter.notifyDataSetChanged();
        }
    }
}

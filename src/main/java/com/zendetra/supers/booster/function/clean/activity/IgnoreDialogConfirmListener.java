package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.common.ui.dialog.DisableAppInfoDialog;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.bean.AppCacheItem;
import com.zendetra.supers.booster.function.clean.bean.CleanSubAppCacheBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreCachePathBean;

/**
 * Applies the long-press dialog's answer by adding the sub-item to the ignore list and pruning the
 * shown lists.
 */
class IgnoreDialogConfirmListener implements DisableAppInfoDialog.DisableAppInfoResultListener {
    final IgnoreLongClickListener2 listener;

    IgnoreDialogConfirmListener(IgnoreLongClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            AppCacheItem appCacheItem = (AppCacheItem) this.listener.item;
            CleanSubAppCacheBean subItem = (CleanSubAppCacheBean) this.listener.child;
            CleanManager.getInstance(this.listener.owner.context).ignoreCachePath(new IgnoreCachePathBean(subItem));
            // An expanded app entry shows its sub-items as rows, so the ignored one's row goes; an
            // app with no children left is then removed as well.
            if (appCacheItem.isExpanded()) {
                this.listener.list.remove(subItem);
            }

            appCacheItem.getChildren().remove(subItem);
            if (appCacheItem.getChildren().isEmpty()) {
                this.listener.list.remove(appCacheItem);
            }

            // An emptied list removes the whole group; otherwise selectAll recomputes the group
            // state from the remaining entries' children.
            if (this.listener.list.isEmpty()) {
                this.listener.owner.removeGroup(this.listener.parent);
            } else {
                this.listener.parent.selectAll();
            }

            this.listener.owner.refreshAll();
            this.listener.owner.notifyDataSetChanged();
        }

    }
}

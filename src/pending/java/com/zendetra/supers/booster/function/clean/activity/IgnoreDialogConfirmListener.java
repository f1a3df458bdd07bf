package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.common.ui.dialog.DisableAppInfoDialog;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.bean.AppCacheItem;
import com.zendetra.supers.booster.function.clean.bean.CleanSubAppCacheBean;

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
            CleanManager.getInstance(this.listener.owner.context).addIgnore(appCacheItem, subItem);
            // For a single-item app entry the sub-item row is removed; an app with no children
            // left is then removed as well.
            if (appCacheItem.isSingleItem()) {
                this.listener.list.remove(subItem);
            }

            if (appCacheItem.getChildren().isEmpty()) {
                this.listener.list.remove(appCacheItem);
            }

            // An emptied list removes the whole group; otherwise selectAll marks every remaining
            // item selected.
            if (this.listener.list.isEmpty()) {
                this.listener.owner.removeGroup(this.listener.parent);
            } else {
                this.listener.parent.selectAll();
            }

            this.listener.owner.refresh();
            this.listener.owner.notifyDataSetChanged();
        }

    }
}

/*
 * Click handler for a child row and its lock toggle. From the locked state it unlocks the item and
 * every entry sharing its package name. Otherwise it records the item as pending with the activity
 * and, if the password check passes, locks the same set. The list is refreshed after every click.
 */
package com.zendetra.supers.booster.function.applock.adapter;

import android.view.View;

import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.view.GroupSelectBox;

import java.util.List;

class ItemSelectClickListener implements View.OnClickListener {
    final AppLockAdapter adapter;
    final AppLockAdapter.ItemViewHolder holder;

    ItemSelectClickListener(AppLockAdapter adapter, AppLockAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.selectBox.getState() == GroupSelectBox.SelectState.ALL_SELECTED) {
            this.holder.selectBox.setState(GroupSelectBox.SelectState.NONE_SELECTED);
            // Null means the activity has no item list, so only the clicked item changes.
            // Otherwise the same-package list is used, which can hold several entries for one app.
            List lis = this.adapter.getItemsWithSamePackage(this.holder.item);
            if (lis != null) {
                for (int k = 0; k < lis.size(); k++) {
                    ((LockerItem) lis.get(k)).selected = false;
                }
                AppLockManager.getInstance().removeLockerItems(
                        (LockerItem[]) lis.toArray(new LockerItem[lis.size()]));
            } else {
                this.holder.item.selected = false;
                AppLockManager.getInstance().removeLockerItems(this.holder.item);
            }
            StatisticsReporter.report("lock_cha_cli", "2");
        } else {
            // The item is handed to the activity before the check. When checkPasswordOrSetup
            // returns true, the toggle and the lock list stay unchanged here.
            this.adapter.activity.setPendingItem(this.holder.item);
            if (!this.adapter.activity.checkPasswordOrSetup()) {
                this.holder.selectBox.setState(GroupSelectBox.SelectState.ALL_SELECTED);
                List lis = this.adapter.getItemsWithSamePackage(this.holder.item);
                if (lis != null) {
                    for (int k = 0; k < lis.size(); k++) {
                        ((LockerItem) lis.get(k)).selected = true;
                    }
                    AppLockManager.getInstance().addLockerItems(
                            (LockerItem[]) lis.toArray(new LockerItem[lis.size()]));
                } else {
                    this.holder.item.selected = true;
                    AppLockManager.getInstance().addLockerItems(new LockerItem[]{this.holder.item});
                }
                StatisticsReporter.report("lock_cha_cli", "1");
            }
        }
        // Runs on every path, so the rows are always redrawn from their selected flags, even when
        // locking was deferred.
        this.adapter.notifyDataSetChanged();
    }
}

/*
 * Click handler for a group header's lock toggle. Although it is attached to one group row, it
 * acts on every group in the adapter. From the all-selected state it unlocks and deselects every
 * item; otherwise, once the activity's password check allows it, it locks and selects every item.
 * Each path that changes items reports a statistic and refreshes the list.
 */
package com.zendetra.supers.booster.function.applock.adapter;

import android.view.View;

import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.view.GroupSelectBox;

class GroupSelectClickListener implements View.OnClickListener {
    final AppLockAdapter adapter;
    final AppLockAdapter.GroupViewHolder holder;

    GroupSelectClickListener(AppLockAdapter adapter, AppLockAdapter.GroupViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The state is read from the view, which createGroupView sets from this group's items on
        // each bind.
        if (this.holder.selectBox.getState() == GroupSelectBox.SelectState.ALL_SELECTED) {
            this.holder.selectBox.setState(GroupSelectBox.SelectState.NONE_SELECTED);
            for (int i = 0; i < this.adapter.groups.size(); i++) {
                AppLockManager.getInstance().removeLockerItems(this.adapter.groups.get(i).getItems().toArray(
                        new LockerItem[this.adapter.groups.get(i).getItemCount()]));
                for (int j = 0; j < this.adapter.groups.get(i).getItemCount(); j++) {
                    this.adapter.groups.get(i).getItem(j).selected = false;
                }
            }
            StatisticsReporter.report("lock_cha_cli", "2");
            this.adapter.notifyDataSetChanged();
        } else {
            // Set before checkPasswordOrSetup is called. When the check returns true, the toggle
            // and the items stay unchanged here.
            this.adapter.activity.setUnlockAll(true);
            if (!this.adapter.activity.checkPasswordOrSetup()) {
                this.holder.selectBox.setState(GroupSelectBox.SelectState.ALL_SELECTED);
                for (int i = 0; i < this.adapter.groups.size(); i++) {
                    AppLockManager.getInstance().addLockerItems(
                            this.adapter.groups.get(i).getItems().toArray(new LockerItem[this.adapter.groups.get(i).getItemCount()]));
                    for (int j = 0; j < this.adapter.groups.get(i).getItemCount(); j++) {
                        this.adapter.groups.get(i).getItem(j).selected = true;
                    }
                }
                StatisticsReporter.report("lock_cha_cli", "1");
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}

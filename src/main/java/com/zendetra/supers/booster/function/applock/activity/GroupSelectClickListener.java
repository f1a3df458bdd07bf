package com.zendetra.supers.booster.function.applock.activity;

import android.view.View;

import com.zendetra.supers.booster.view.GroupSelectBox;

/**
 * Toggles a row's selection in the setup list.
 */
class GroupSelectClickListener implements View.OnClickListener {
    final AppLockPreActivity.LockerAdapter adapter1;
    final AppLockPreActivity.LockerAdapter.ViewHolder holder1;

    GroupSelectClickListener(AppLockPreActivity.LockerAdapter adapter, AppLockPreActivity.LockerAdapter.ViewHolder viewHolder) {
        adapter1 = adapter;
        holder1 = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored in last-step mode.
        if (!adapter1.activity.lastStepMode) {
            // Only ALL_SELECTED clears. Any other state, partial included, becomes ALL_SELECTED.
            if (holder1.selectBox.getState() == GroupSelectBox.SelectState.ALL_SELECTED) {
                holder1.selectBox.setState(GroupSelectBox.SelectState.NONE_SELECTED);
                adapter1.activity.setItemSelected(holder1.item, false);
            } else {
                holder1.selectBox.setState(GroupSelectBox.SelectState.ALL_SELECTED);
                adapter1.activity.setItemSelected(holder1.item, true);
            }
            // Redraws rows so the new state shows.
            adapter1.notifyDataSetChanged();
        }

    }
}

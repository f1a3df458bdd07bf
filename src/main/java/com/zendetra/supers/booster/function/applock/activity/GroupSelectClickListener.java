/*
 * Toggles one row's select box in the pre-lock list, mirrors the choice into the activity's
 * selection and redraws the list. Clicks do nothing while the activity is in last-step mode.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.view.View;

import com.zendetra.supers.booster.view.GroupSelectBox;

class GroupSelectClickListener implements View.OnClickListener {
    final AppLockPreActivity.LockerAdapter adapter;
    final AppLockPreActivity.LockerAdapter.ViewHolder holder;

    GroupSelectClickListener(AppLockPreActivity.LockerAdapter adapter, AppLockPreActivity.LockerAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.activity.lastStepMode) {
            // Only ALL_SELECTED flips to NONE_SELECTED; any other state, including NONE_SELECTED,
            // becomes ALL_SELECTED.
            if (holder.selectBox.getState() == GroupSelectBox.SelectState.ALL_SELECTED) {
                holder.selectBox.setState(GroupSelectBox.SelectState.NONE_SELECTED);
                adapter.activity.setItemSelected(holder.item, false);
            } else {
                holder.selectBox.setState(GroupSelectBox.SelectState.ALL_SELECTED);
                adapter.activity.setItemSelected(holder.item, true);
            }
            // Notifies the adapter so the rows rebind with the new selection.
            adapter.notifyDataSetChanged();
        }

    }
}

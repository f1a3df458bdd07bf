/*
 * Click handler for a group's select box in the big-file list. It toggles the group's selection,
 * sometimes routing the select step through a confirmation dialog, and then refreshes the list,
 * buttons and size text.
 */
package com.zendetra.supers.booster.function.filecategory.bigfile;

import android.view.View;

import com.zendetra.supers.booster.view.GroupSelectBox;

class GroupSelectClickListener implements View.OnClickListener {

    final BigFileFragment.GroupAdapter adapter;
    final BigFileFragment.GroupViewHolder viewHolder;

    GroupSelectClickListener(BigFileFragment.GroupAdapter adapter, BigFileFragment.GroupViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (!this.viewHolder.item.isSelected()) {
            // StatsPopupListener sets dialogHidden from the dialog's checkbox; while it is false,
            // selecting goes through showGroupDialog instead of being applied here.
            if (!this.adapter.owner.dialogHidden) {
                this.adapter.owner.showGroupDialog(this.viewHolder.item);
            } else {
                this.viewHolder.checkBox.setState(GroupSelectBox.SelectState.ALL_SELECTED);
                this.viewHolder.item.setSelected(true);
            }
        } else {
            this.viewHolder.checkBox.setState(GroupSelectBox.SelectState.NONE_SELECTED);
            this.viewHolder.item.setSelected(false);
        }
        // Runs on every path, including the dialog path, where the group has not changed yet.
        this.adapter.owner.adapter.notifyDataSetChanged();
        this.adapter.owner.refreshButtons();
        this.adapter.owner.updateSizeText(0L, 2);
    }
}

/*
 * Click handler that asks the owning BigFileFragment to show its item dialog for whichever group
 * the view holder is bound to at click time.
 */
package com.zendetra.supers.booster.function.filecategory.bigfile;

import android.view.View;

class ItemCheckClickListener implements View.OnClickListener {

    final BigFileFragment.GroupAdapter adapter;
    final BigFileFragment.GroupViewHolder viewHolder;

    ItemCheckClickListener(BigFileFragment.GroupAdapter adapter, BigFileFragment.GroupViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        this.adapter.owner.showItemDialog(this.viewHolder.item);
    }
}

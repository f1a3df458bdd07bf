/*
 * Click handler that forwards a tap on a sub-item row to the adapter's toggleSubItem with the
 * row's group, so the selection logic stays in the adapter.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.view.View;

import com.zendetra.supers.booster.function.clean.bean.CleanGroup;
import com.zendetra.supers.booster.function.clean.bean.CleanSubItem;

class JunkItemClickListener implements View.OnClickListener {
    final CleanMainAdapter owner;
    final CleanGroup item;
    final CleanSubItem child;

    JunkItemClickListener(CleanMainAdapter owner, CleanGroup item, CleanSubItem child) {
        this.owner = owner;
        this.item = item;
        this.child = child;
    }

    @Override
    public void onClick(View view) {
        this.owner.toggleSubItem(this.item, this.child);
    }
}

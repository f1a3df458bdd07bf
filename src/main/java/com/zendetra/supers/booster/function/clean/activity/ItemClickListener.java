/*
 * Forwards a tap on a row to the adapter's onItemClick, passing the group and entry that were
 * captured when the row was bound.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.view.View;

import com.zendetra.supers.booster.function.clean.bean.CleanEntry;
import com.zendetra.supers.booster.function.clean.bean.CleanGroup;

class ItemClickListener implements android.view.View.OnClickListener {

    final CleanMainAdapter adapter;

    final CleanGroup group;

    final CleanEntry child;

    ItemClickListener(CleanMainAdapter adap, CleanGroup grp, CleanEntry entry) {
        adapter = adap;
        group = grp;
        child = entry;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(group, child);
    }
}

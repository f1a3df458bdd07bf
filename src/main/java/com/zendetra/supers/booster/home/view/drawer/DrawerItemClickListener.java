/*
 * Forwards a row click to the owning drawer item's onItemClick, passing the clicked view.
 */
package com.zendetra.supers.booster.home.view.drawer;

import android.view.View;

class DrawerItemClickListener implements View.OnClickListener {
    final DrawerItem item;

    DrawerItemClickListener(DrawerItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.onItemClick(v);
    }
}

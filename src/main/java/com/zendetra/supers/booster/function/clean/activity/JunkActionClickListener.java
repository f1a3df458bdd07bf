/*
 * Click handler for a sub-item's action view that dispatches on the item's runtime type: an
 * app-cache sub-item opens its detail together with its parent entry, a system cache item opens
 * the system-cache detail, and any other type does nothing.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.view.View;

import com.zendetra.supers.booster.function.clean.bean.CleanEntry;
import com.zendetra.supers.booster.function.clean.bean.CleanSubAppCacheBean;
import com.zendetra.supers.booster.function.clean.bean.CleanSubItem;
import com.zendetra.supers.booster.function.clean.bean.SystemCacheItem;

class JunkActionClickListener implements View.OnClickListener {
    final CleanMainAdapter owner;
    final CleanSubItem item;
    final CleanEntry child;

    JunkActionClickListener(CleanMainAdapter owner, CleanSubItem item, CleanEntry child) {
        this.owner = owner;
        this.item = item;
        this.child = child;
    }

    @Override
    public void onClick(View view) {
        if (this.item instanceof CleanSubAppCacheBean) {
            this.owner.showSubItemDetail(this.child, (CleanSubAppCacheBean) this.item);
        } else if (this.item instanceof SystemCacheItem) {
            this.owner.showSystemCacheDetail((SystemCacheItem) this.item);
        }

    }
}

/*
 * Click handler for an ignore-list row's remove button: it tells CleanManager to drop the ignore
 * rule, removes the bean from its category's item list, drops the category when it is empty and
 * refreshes the adapter.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.view.View;

import com.zendetra.supers.booster.function.clean.ignore.IgnoreAdBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreCacheAppBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreCachePathBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreCategoryList;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreResidueBean;

import java.util.List;

class IgnoreItemRemoveListener implements View.OnClickListener {
    final IgnoreListAdapter adapter;
    final IgnoreBean item;
    final List itemList;
    final IgnoreCategoryList group;

    IgnoreItemRemoveListener(IgnoreListAdapter adapter, IgnoreBean item, List itemList, IgnoreCategoryList group) {
        this.adapter = adapter;
        this.item = item;
        this.itemList = itemList;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        // removeIgnore is overloaded per bean type, so the cast picks the overload; a bean of any
        // other type skips the manager call but is still removed from the list below.
        if (this.item instanceof IgnoreCacheAppBean) {
            this.adapter.cleanManager.removeIgnore((IgnoreCacheAppBean) this.item);
        } else if (this.item instanceof IgnoreCachePathBean) {
            this.adapter.cleanManager.removeIgnore((IgnoreCachePathBean) this.item);
        } else if (this.item instanceof IgnoreResidueBean) {
            this.adapter.cleanManager.removeIgnore((IgnoreResidueBean) this.item);
        } else if (this.item instanceof IgnoreAdBean) {
            this.adapter.cleanManager.removeIgnore((IgnoreAdBean) this.item);
        }

        this.itemList.remove(this.item);
        // A category with no items left is removed from the adapter, so no header without children
        // stays on screen.
        if (this.itemList.isEmpty()) {
            this.adapter.removeGroup(this.group);
        }

        this.adapter.notifyDataSetChanged();
    }
}

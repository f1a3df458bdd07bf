/*
 * Keeps CacheAdSpec.cacheSize at the largest app-list size seen so far: lists of 3 items and then
 * 2 items leave it at 3.
 */
package com.zendetra.supers.booster.function.functionad.view;

import com.zendetra.supers.booster.function.boost.model.AppListHolder;

class BoostAppCountListener {
    final CacheAdSpec outer;

    BoostAppCountListener(CacheAdSpec cacheAdSpec) {
        outer = cacheAdSpec;
    }

    public void onEventMainThread(AppListHolder holder) {
        int count = holder.getItems().size();
        if (count > outer.cacheSize) {
            outer.cacheSize = count;
        }
    }
}

/*
 * Forwards clicks on an item row to its itemViewListener, only when one is set and the row is
 * touchable, so a disabled row ignores taps.
 */
package com.zendetra.supers.booster.function.menu.v2.view;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final MenuModuleItemView view;

    ItemClickListener(final MenuModuleItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(final View clickedView) {
        if (null != view.itemViewListener && view.touchable) {
            view.itemViewListener.onAction();
        }
    }
}

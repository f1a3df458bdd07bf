/*
 * Forwards clicks on a row's switch area to its switchListener, only when one is set and the row
 * is touchable.
 */
package com.zendetra.supers.booster.function.menu.v2.view;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {
    final MenuModuleItemView view;

    SwitchClickListener(final MenuModuleItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(final View clickedView) {
        if (null != view.switchListener && view.touchable) {
            view.switchListener.onAction();
        }
    }
}

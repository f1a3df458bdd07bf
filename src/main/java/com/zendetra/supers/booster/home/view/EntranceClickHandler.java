/*
 * Shared click listener for a FunctionEntrance. It calls onEntranceClick or onTipsClick when the
 * clicked view equals the front or back layout, and ignores any other view.
 */
package com.zendetra.supers.booster.home.view;

import android.view.View;

class EntranceClickHandler implements View.OnClickListener {

    final FunctionEntrance owner;

    EntranceClickHandler(FunctionEntrance owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(owner.entranceLayout)) {
            owner.onEntranceClick();
        } else if (v.equals(owner.tipsLayout)) {
            owner.onTipsClick();
        }
    }
}

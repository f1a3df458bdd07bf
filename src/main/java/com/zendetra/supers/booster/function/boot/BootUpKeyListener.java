/*
 * Closes the pop-up and tracks a click with argument 2 when the back key is released.
 */
package com.zendetra.supers.booster.function.boot;

import android.view.KeyEvent;
import android.view.View;

class BootUpKeyListener implements View.OnKeyListener {
    final BootPopUpPresenter2 owner;

    BootUpKeyListener(BootPopUpPresenter2 bootPopUpPresenter2) {
        owner = bootPopUpPresenter2;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP means a single press, which sends a down and then an up,
        // dismisses and tracks exactly once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            owner.dismiss();
            BootPopUpPresenter.getInstance().trackClick(true, owner.bootInfo.getEntrance(), 2);
        }

        // Returning false leaves the event unconsumed, so other key handlers still receive it.
        return false;
    }
}

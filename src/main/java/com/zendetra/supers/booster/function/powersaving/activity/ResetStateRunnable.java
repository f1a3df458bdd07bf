/*
 * Hides the activity's reset view and clears the selection, using -1 and null as the no-selection
 * values.
 */
package com.zendetra.supers.booster.function.powersaving.activity;

import android.view.View;

class ResetStateRunnable implements Runnable {

    ResetStateRunnable(PowerSavingActivity powersavingactivity) {
        super();
        powerSavingActivity = powersavingactivity;
    }

    @Override
    public void run() {
        powerSavingActivity.resetView.setVisibility(View.GONE);
        powerSavingActivity.selectedIndex = -1;
        powerSavingActivity.selectedItem = null;
    }

    final PowerSavingActivity powerSavingActivity;
}

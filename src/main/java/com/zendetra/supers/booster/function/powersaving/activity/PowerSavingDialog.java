/*
 * A ConfirmDialogStyle1 variant that sizes itself from the activity's display metrics before it
 * shows.
 */
package com.zendetra.supers.booster.function.powersaving.activity;

import android.app.Activity;

class PowerSavingDialog extends com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle1 {

    PowerSavingDialog(PowerSavingActivity powersavingactivity, Activity activity) {
    	super(activity);
        powerSavingActivity = powersavingactivity;
    }

    @Override
    public void showAtHeight() {
        // The width is the screen width minus 50 dp and the height is 200 dp; for example, 1080 px
        // at density 3 gives 930 by 600 px.
        setSize((int)((float)powerSavingActivity.getResources().getDisplayMetrics().widthPixels - powerSavingActivity.getResources().getDisplayMetrics().density * 50F), (int)(powerSavingActivity.getResources().getDisplayMetrics().density * 200F));
        show();
    }

    final PowerSavingActivity powerSavingActivity;
}

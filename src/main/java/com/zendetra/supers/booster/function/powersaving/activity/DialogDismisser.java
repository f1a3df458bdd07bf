/*
 * Routes the home, lock and recent-apps key callbacks to hideDialog. hideDialog dismisses the
 * PowerSavingActivity dialog only when one exists and is showing. The null check covers an
 * activity that has not created its dialog yet.
 */
package com.zendetra.supers.booster.function.powersaving.activity;

import com.zendetra.supers.booster.service.HomeKeyListener;

class DialogDismisser implements HomeKeyListener {
    final PowerSavingActivity powerSavingActivity;

    DialogDismisser(PowerSavingActivity powersavingactivity) {
        super();
        powerSavingActivity = powersavingactivity;
    }
    
    @Override
    public void onHomeKeyPressed() {
    	hideDialog();
    }
    
    @Override
    public void onLockKeyPressed() {
    	hideDialog();
    }
    
    @Override
    public void onRecentAppsKey() {
    	hideDialog();
    }
    
    private void hideDialog() {
    	if(powerSavingActivity.dialog != null && powerSavingActivity.dialog.isShowing()) {
    		powerSavingActivity.dialog.dismiss();
    	}
    }
}

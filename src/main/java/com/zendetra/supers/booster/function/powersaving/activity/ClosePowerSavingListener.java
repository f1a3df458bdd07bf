/*
 * Handles the PowerSavingActivity dialog buttons. Cancel turns off the charge preference through
 * ChargeLockerManager and closes the activity, so isChargeScreenLocked answers false from then on.
 * Back and confirm do nothing.
 */
package com.zendetra.supers.booster.function.powersaving.activity;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.function.powersaving.charge.ChargeLockerManager;

class ClosePowerSavingListener implements ConfirmDialog.ButtonListener {

    ClosePowerSavingListener(PowerSavingActivity powersavingactivity) {
        super();
        powerSavingActivity = powersavingactivity;
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onCancel() {
        ChargeLockerManager.getInstance().disableChargeSwitch();
        powerSavingActivity.finish();
    }

    @Override
    public void onConfirm() {
    }

    final PowerSavingActivity powerSavingActivity;
}

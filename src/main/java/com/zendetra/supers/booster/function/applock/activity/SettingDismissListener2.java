/*
 * Re-runs the owning setting activity's onResume whenever a dialog it is attached to is dismissed,
 * so whatever that method refreshes runs again.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.content.DialogInterface;

class SettingDismissListener2 implements DialogInterface.OnDismissListener {
    final AppLockSettingActivity activity;

    SettingDismissListener2(AppLockSettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.onResume();
    }
}

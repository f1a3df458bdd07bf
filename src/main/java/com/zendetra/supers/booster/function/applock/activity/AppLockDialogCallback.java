/*
 * Reacts to the usage-permission warning dialog closing. The warned flag is cleared on every
 * dismissal, and only a confirmed dismissal sends the user to the usage-access settings screen.
 */
package com.zendetra.supers.booster.function.applock.activity;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;

class AppLockDialogCallback implements ConfirmDialog.DismissListener {
    final AppLockActivity activity;

    AppLockDialogCallback(AppLockActivity lockActivity) {
        activity = lockActivity;
    }

    @Override
    public void onDismissed(boolean confirmed) {
        activity.permissionWarned = false;
        if(confirmed) {
            activity.openUsageAccess();
            // Set after opening settings, so the activity knows a permission grant is still
            // pending.
            activity.awaitingUsagePermission = true;
        }
    }
}

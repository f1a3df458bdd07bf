/*
 * Dismisses the manager's cleanup dialog when the system broadcasts that system dialogs should
 * close because the home key was pressed. Other reasons, or a dialog that is missing or not
 * showing, are ignored. InstallListenManager registers this receiver when it creates a dialog, and
 * DialogDismissListener unregisters it.
 */
package com.zendetra.supers.booster.function.installisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zendetra.supers.booster.util.log.Loger;

class CloseDialogReceiver extends BroadcastReceiver {
    final InstallListenManager manager;

    CloseDialogReceiver(InstallListenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                Loger.d("jdoe InstallListenManager", "mDialogCloseReceiver 监听ACTION_CLOSE_SYSTEM_DIALOGS");
                String reason = intent.getStringExtra("reason");
                if (!TextUtils.isEmpty(reason) && reason.equals("homekey")
                        && manager.dialog != null && manager.dialog.isShowing()) {
                    manager.dialog.dismiss();
                }
            }
        }
    }
}

/*
 * Cancel handler for the backup screen's ConfirmDialogStyle3 that dismisses the stored dialog
 * whenever the dialog reports a cancel, for example after the back key is pressed.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.content.DialogInterface;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;

class WhatsappBackupDialogCancelListener implements DialogInterface.OnCancelListener {
    final WhatsappBackupActivity activity;
    final ConfirmDialogStyle3 dialog;

    WhatsappBackupDialogCancelListener(WhatsappBackupActivity activity, ConfirmDialogStyle3 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}

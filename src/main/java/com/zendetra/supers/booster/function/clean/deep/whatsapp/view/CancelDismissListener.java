/*
 * Dismisses a confirmation dialog when the user cancels it, on behalf of the image fragment that
 * created the dialog.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.content.DialogInterface;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;

class CancelDismissListener implements DialogInterface.OnCancelListener {
    final WhatsappImgFragment fragment;
    final ConfirmDialogStyle3 dialog;

    CancelDismissListener(WhatsappImgFragment fragment, ConfirmDialogStyle3 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Acts on the dialog stored by the constructor rather than on the DialogInterface passed
        // into the callback.
        this.dialog.dismiss();
    }
}

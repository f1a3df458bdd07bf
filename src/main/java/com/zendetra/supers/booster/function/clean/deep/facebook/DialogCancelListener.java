/*
 * Closes the confirmation dialog when it is cancelled, for example by the back key; it dismisses
 * the dialog passed to its constructor, not the callback argument.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import android.content.DialogInterface;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final FacebookImgActivity activity;
    final ConfirmDialogStyle3 dialog;

    DialogCancelListener(FacebookImgActivity activity, ConfirmDialogStyle3 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.dismiss();
    }
}

/*
 * Releases the icon loader's service binding when the tip dialog closes, using the context that
 * dialog stored.
 */
package com.zendetra.supers.booster.common.ui.dialog;

import android.content.DialogInterface;

import com.zendetra.supers.booster.util.imageloader.IconLoader;

class GameAccelTipDismissListener implements DialogInterface.OnDismissListener {

    final GameAccelTipDialog dialog;

    GameAccelTipDismissListener(GameAccelTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unbinds only if the loader singleton has been initialized.
        if (IconLoader.isSingletonInit()) IconLoader.getInstance().unbindServicer(this.dialog.context);
    }
}

/*
 * Click handler for the backup screen's action view; each click calls toggleSelectAll on the
 * owning WhatsappBackupActivity.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.view.View;

class WhatsappBackupActionClickListener implements View.OnClickListener {
    final WhatsappBackupActivity activity;

    WhatsappBackupActionClickListener(WhatsappBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleSelectAll();
    }
}

/*
 * Click handler that asks the owning WhatsappBackupActivity to show its delete dialog; it keeps no
 * state beyond that activity.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.view.View;

class WhatsappBackupClickListener implements View.OnClickListener {
    final WhatsappBackupActivity activity;

    WhatsappBackupClickListener(WhatsappBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDeleteDialog();
    }
}

/*
 * Click handler for the file screen's delete button; it logs the click at debug level and asks
 * WhatsappFileActivity to show its delete confirmation dialog.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.view.View;

import com.zendetra.supers.booster.util.log.Loger;

class WhatsappFileDeleteClickListener implements View.OnClickListener {
    final WhatsappFileActivity activity;

    WhatsappFileDeleteClickListener(WhatsappFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Loger.d("WhatsappFileActivity", "click delete");

        activity.showDeleteDialog();
    }
}

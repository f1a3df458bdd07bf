/*
 * Click handler for the file screen's action view: it toggles select-all on WhatsappFileActivity,
 * then hides its menu, in that order.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.view.View;

class WhatsappFileActionClickListener implements View.OnClickListener {
    final WhatsappFileActivity activity;

    WhatsappFileActionClickListener(WhatsappFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleSelectAll();

        activity.hideMenu();
    }
}

/*
 * Click handler that asks WhatsappVideoActivity to confirm deletion; the clicked view itself is
 * not inspected.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.view.View;

class WhatsappVideoActionClickListener implements View.OnClickListener {
    final WhatsappVideoActivity activity;

    WhatsappVideoActionClickListener(WhatsappVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDelete();
    }
}

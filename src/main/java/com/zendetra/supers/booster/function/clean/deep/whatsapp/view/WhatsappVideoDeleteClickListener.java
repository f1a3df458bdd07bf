/*
 * Click handler whose only action is calling applySelectAll on WhatsappVideoActivity; it keeps no
 * state of its own.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.view.View;

class WhatsappVideoDeleteClickListener implements View.OnClickListener {
    final WhatsappVideoActivity activity;

    WhatsappVideoDeleteClickListener(WhatsappVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.applySelectAll();
    }
}

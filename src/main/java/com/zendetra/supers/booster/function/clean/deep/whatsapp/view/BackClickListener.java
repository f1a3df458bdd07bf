/*
 * Closes the owning media activity when the shared title bar reports its back action, by calling
 * finish on that activity.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import com.zendetra.supers.booster.common.ui.CommonTitle;

class BackClickListener implements CommonTitle.TitleBackListener {
    final WhatsappMediaBaseActivity activity;

    BackClickListener(WhatsappMediaBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}

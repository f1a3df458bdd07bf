/*
 * Title-bar back handler for the backup screen; pressing back in the CommonTitle simply finishes
 * the owning WhatsappBackupActivity.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import com.zendetra.supers.booster.common.ui.CommonTitle;

class WhatsappBackupTitleBackListener implements CommonTitle.TitleBackListener {
    final WhatsappBackupActivity activity;

    WhatsappBackupTitleBackListener(WhatsappBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}

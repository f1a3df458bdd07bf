/*
 * Handles the title bar's back press for a WhatsappImgFragment by finishing the activity that
 * hosts it, not only the fragment.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import com.zendetra.supers.booster.common.ui.CommonTitle;

class WhatsappImgBackListener implements CommonTitle.TitleBackListener {
    final WhatsappImgFragment owner;

    WhatsappImgBackListener(WhatsappImgFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBack() {
        owner.getActivity().finish();
    }
}

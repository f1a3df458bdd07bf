/*
 * Each click on the title bar's extra button switches the image fragment's menu layout between
 * visible and gone.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.view.View;

import com.zendetra.supers.booster.common.ui.CommonTitle;

class ImgTitleToggleListener implements CommonTitle.OnExtraListener {
    final WhatsappImgFragment owner;

    ImgTitleToggleListener(WhatsappImgFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onExtraClick() {
        // Any state other than VISIBLE, INVISIBLE included, counts as hidden and is switched to
        // VISIBLE.
        if (owner.menuLayout.getVisibility()== View.VISIBLE) {
            owner.menuLayout.setVisibility(View.GONE);
        }else{
            owner.menuLayout.setVisibility(View.VISIBLE);
        }
    }
}

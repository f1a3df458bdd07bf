/*
 * Each click on the title bar's extra button switches the media activity's menu button between
 * visible and gone.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.view.View;

import com.zendetra.supers.booster.common.ui.CommonTitle;

class MediaTitleToggleListener implements CommonTitle.OnExtraListener {
    final WhatsappMediaBaseActivity activity;

    MediaTitleToggleListener(WhatsappMediaBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExtraClick() {
        // Any state other than VISIBLE, INVISIBLE included, counts as hidden, so the next click
        // makes the button VISIBLE.
        if (activity.menuButton.getVisibility()== View.VISIBLE) {
            activity.menuButton.setVisibility(View.GONE);
        }else{
            activity.menuButton.setVisibility(View.VISIBLE);
        }
    }
}

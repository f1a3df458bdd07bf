/*
 * Click handler for the clean button, installed in FacebookImgActivity.onCreate; each click opens
 * the delete confirmation dialog.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {

    final FacebookImgActivity activity;

    ConfirmDeleteListener(FacebookImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteConfirm();
    }
}

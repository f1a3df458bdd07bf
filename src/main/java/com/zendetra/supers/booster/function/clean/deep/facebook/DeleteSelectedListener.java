package com.zendetra.supers.booster.function.clean.deep.facebook;

import android.view.View;

/**
 * Runs the select-all toggle, toggleSelectAll. Despite the class name, no files are deleted here.
 */
class DeleteSelectedListener implements View.OnClickListener {

    final FacebookImgActivity activity;

    DeleteSelectedListener(FacebookImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleSelectAll();
    }
}

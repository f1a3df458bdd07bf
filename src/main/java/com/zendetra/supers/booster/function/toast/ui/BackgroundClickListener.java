/*
 * Background click handler. When an ad may be shown and none is showing yet, the click shows the
 * pending ad and stops there. Otherwise it falls through to the toast's two-click dismiss.
 */
package com.zendetra.supers.booster.function.toast.ui;

import android.view.View;

class BackgroundClickListener implements View.OnClickListener {
    final BaseToast toast;

    BackgroundClickListener(BaseToast toast) {
        this.toast = toast;
    }

    @Override
    public void onClick(View v) {
        if (toast.controller.canShowAd()) {
            if (!toast.controller.isAdShowing()) {
                toast.controller.showPendingAd();
                return;
            }
        }
        toast.onBackgroundClick();
    }
}

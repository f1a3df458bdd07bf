/*
 * Click handler that hides the FloatWindowBox passed to it, removing its overlay window if it is
 * attached.
 */
package com.zendetra.supers.booster.notification.notificationbox.loader;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final FloatWindowBox owner;

    CloseClickListener(FloatWindowBox owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.hide();
    }
}

/*
 * Handler that the web activity passes to the script bridge so bridge work is posted to its
 * thread; it acts on no message kind.
 */
package com.zendetra.supers.booster.function.menu.viistepplus;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
    final MenuViistepPlusActivity activity;

    ActivityHandler(final MenuViistepPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        final int what = msg.what;
    }
}

/*
 * Hides the tip when the back key reaches its focused view; returning false leaves every key, back
 * included, for other handlers.
 */
package com.zendetra.supers.booster.function.applock.view;

import android.view.KeyEvent;
import android.view.View;

class TipKeyListener implements View.OnKeyListener {

    final CameraAuthTip tip;

    TipKeyListener(CameraAuthTip cameraAuthTip) {
        tip = cameraAuthTip;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tip.hide();
        }
        return false;
    }
}

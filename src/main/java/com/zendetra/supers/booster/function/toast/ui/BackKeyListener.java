/*
 * Key listener that destroys the toast's controller when Back is pressed. It returns false, so the
 * event is not consumed and still reaches other handling.
 */
package com.zendetra.supers.booster.function.toast.ui;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final BaseToast toast;

    BackKeyListener(BaseToast toast) {
        this.toast = toast;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(KeyEvent.KEYCODE_BACK == keyCode) {
            toast.controller.destroy();
        }
        return false;
    }
}

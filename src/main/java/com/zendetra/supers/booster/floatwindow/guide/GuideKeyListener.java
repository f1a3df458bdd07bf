/*
 * Back-key presses on the focused front view share GuideWindow.clickCount with taps, hiding both
 * windows once the count is used up.
 */
package com.zendetra.supers.booster.floatwindow.guide;

import android.view.KeyEvent;
import android.view.View;

class GuideKeyListener implements View.OnKeyListener {

    final GuideWindow guideWindow;

    GuideKeyListener(GuideWindow guideWindow) {
        this.guideWindow = guideWindow;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (guideWindow.clickCount-- <= 0) {
                guideWindow.hideAll();
            }
        }
        // Returning false leaves the key event unconsumed, so other handlers still receive it.
        return false;
    }
}

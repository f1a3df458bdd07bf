/*
 * Handles the Back key on the overlay root: it tells the callback onStop, detaches the overlay,
 * then restores the small floating window's size or, when there is none, destroys the manager's
 * view. The action is not checked, so both key-down and key-up run this, and returning false
 * leaves the event unconsumed.
 */
package com.zendetra.supers.booster.floatwindow.blackhole;

import android.view.KeyEvent;
import android.view.View;

import com.zendetra.supers.booster.floatwindow.FloatWindowManager;
import com.zendetra.supers.booster.floatwindow.FloatWindowSmallView;

class HoleKeyListener implements View.OnKeyListener {
    final BlackHoleView holder;

    HoleKeyListener(BlackHoleView holder) {
        this.holder = holder;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (holder.callback != null) {
                holder.callback.onStop();
            }
            holder.detach();
            FloatWindowSmallView winView = FloatWindowManager.getSmallWindow(holder.context);
            if (winView != null) {
                winView.restoreSize();
            } else {
                BlackHoleManager.getInstance(holder.context).destroy();
            }
        }
        return false;
    }
}

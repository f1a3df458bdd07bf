/*
 * Closes the owner's search window through FloatWindowManager when a Back key event reaches the
 * view.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import android.view.KeyEvent;
import android.view.View;

import com.zendetra.supers.booster.floatwindow.FloatWindowManager;

class BackKeyListener implements View.OnKeyListener {

    final SearchWindow owner;

    BackKeyListener(final SearchWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The action is not checked, so both the down and the up event of one press call
        // removeSearchView.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FloatWindowManager.removeSearchView(owner.context);
        }
        return false;
    }

}

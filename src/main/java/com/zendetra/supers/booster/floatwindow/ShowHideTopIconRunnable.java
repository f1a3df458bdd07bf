/*
 * Sets the big window's hide button to the float_hide_top drawable. Because it changes a view, it
 * must run on the main thread.
 */
package com.zendetra.supers.booster.floatwindow;

import com.zendetra.supers.booster.R;

class ShowHideTopIconRunnable implements Runnable {

    final FloatWindowBigView.ClickHandler owner;

    ShowHideTopIconRunnable(FloatWindowBigView.ClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.view.hideButton.setImageResource(R.drawable.float_hide_top);
    }
}

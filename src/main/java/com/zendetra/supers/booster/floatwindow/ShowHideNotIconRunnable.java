package com.zendetra.supers.booster.floatwindow;

import com.zendetra.supers.booster.R;

/*
* A runnable that sets the big window's hide button icon to the "not hidden" image.
* */
class ShowHideNotIconRunnable implements Runnable {
    final FloatWindowBigView.ClickHandler owner;

    ShowHideNotIconRunnable(FloatWindowBigView.ClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Counterpart of ShowHideTopIconRunnable. Whichever of the two runs last decides the icon.
        owner.view.hideButton.setImageResource(R.drawable.float_hide_not);
    }
}

package com.zendetra.supers.booster.message.popup;

import android.view.animation.Animation;

/**
 * Ends the popup activity once the dismiss fade completes. Start and repeat are ignored.
 */
class DismissAnimationListener implements Animation.AnimationListener
{
    final RemotePopUpDialogActivity activity;

    DismissAnimationListener(RemotePopUpDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation arg0)
    {
    }

    @Override
    public void onAnimationRepeat(Animation arg0)
    {
    }

    @Override
    public void onAnimationEnd(Animation arg0)
    {
        // The popup stays until the full 150 ms fade has played.
        activity.finish();
    }
}

/*
 * Ends the popup activity when its fade-out animation finishes, so the dialog closes only after
 * the fade has played; the start and repeat callbacks do nothing.
 */
package com.zendetra.supers.booster.message.popup;

import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener
{
    final RemotePopUpDialogActivity activity;

    DismissAnimationListener(RemotePopUpDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.finish();
    }
}

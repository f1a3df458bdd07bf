package com.zendetra.supers.booster.function.appmanager.progress;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Slides a view up into place from one own height below, in the 500 ms the progress wheel takes
 * to fade.
 */
public class SlideInAnimation extends TranslateAnimation {

    public SlideInAnimation() {
        super(RELATIVE_TO_SELF, 0f, RELATIVE_TO_SELF, 0f, RELATIVE_TO_SELF, 1f, RELATIVE_TO_SELF, 0f);
        setDuration(500);
        setInterpolator(new DecelerateInterpolator());
    }
}

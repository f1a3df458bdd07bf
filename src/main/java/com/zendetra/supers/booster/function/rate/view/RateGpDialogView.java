package com.zendetra.supers.booster.function.rate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.zendetra.supers.booster.R;

/**
 * Stage shown after the user said yes on the main stage: asks for five stars on the store, with
 * a row of stars that light up one after another.
 */
public class RateGpDialogView extends RateMainDialogView {

    public RateGpDialogView(Context context) {
        super(context);
    }

    public RateGpDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the stars' animation; called once the view is in the dialog and sized.
     */
    public void init() {
        ViewGroup stars = (ViewGroup) findViewById(R.id.rate_dialog_stars);
        for (int i = 0; i < stars.getChildCount(); i++) {
            Animation pop = new ScaleAnimation(0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pop.setDuration(300);
            // Each star pops up 150 ms after the one before it.
            pop.setStartOffset(150 * i);
            pop.setFillBefore(true);
            stars.getChildAt(i).startAnimation(pop);
        }
    }
}

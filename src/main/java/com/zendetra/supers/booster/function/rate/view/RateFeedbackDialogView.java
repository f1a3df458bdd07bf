package com.zendetra.supers.booster.function.rate.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stage shown after the user said no on the main stage: offers the feedback form. Its notice
 * and button texts come from its layout.
 */
public class RateFeedbackDialogView extends RateMainDialogView {

    public RateFeedbackDialogView(Context context) {
        super(context);
    }

    public RateFeedbackDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

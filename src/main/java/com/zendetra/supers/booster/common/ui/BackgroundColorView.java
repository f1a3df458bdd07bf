package com.zendetra.supers.booster.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * A plain coloured background that can fade and move smoothly to a new colour, as a screen's
 * colour follows its state.
 */
public class BackgroundColorView extends View implements ValueAnimator.AnimatorUpdateListener {

    private int currentColor = Color.TRANSPARENT;
    private ValueAnimator colorAnimator;

    public BackgroundColorView(Context context) {
        super(context);
    }

    public BackgroundColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAlphaCompat(float alpha) {
        setAlpha(alpha);
    }

    /**
     * Moves from the colour shown now to color over half a second.
     */
    public void setBackgroundColorAnim(int color) {
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), currentColor, color);
        colorAnimator.setDuration(500L);
        colorAnimator.addUpdateListener(this);
        colorAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        setBackgroundColor((Integer) animation.getAnimatedValue());
    }

    @Override
    public void setBackgroundColor(int color) {
        currentColor = color;
        super.setBackgroundColor(color);
    }
}

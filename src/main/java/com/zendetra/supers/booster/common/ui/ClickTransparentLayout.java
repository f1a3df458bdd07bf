package com.zendetra.supers.booster.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A clickable layout that turns half transparent while a finger is down on it, as press
 * feedback.
 */
public class ClickTransparentLayout extends FrameLayout {

    /**
     * The masked action of the last touch event.
     */
    protected int touchAction = MotionEvent.ACTION_CANCEL;

    public ClickTransparentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected boolean isTouchDown() {
        return touchAction == MotionEvent.ACTION_DOWN || touchAction == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchAction = event.getAction() & MotionEvent.ACTION_MASK;
        boolean handled = super.onTouchEvent(event);
        // A layout that is not clickable gets no up event, so it must not stay faded.
        setAlpha(isClickable() && isTouchDown() ? 0.5f : 1f);
        return handled;
    }
}

/*
 * ImageView that dims its drawable while pressed. Touch down, up and cancel force a redraw, and
 * onDraw paints the drawable at pressAlpha while the view is pressed and at full opacity
 * otherwise.
 */
package com.zendetra.supers.booster.activity.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class IconButton extends ImageView {

    /**
     * Alpha used while pressed, on the drawable's 0 to 255 scale; the default 127 draws it at
     * about half opacity.
     */
    private int pressAlpha = 127;

    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null && isPressed()) {
            drawable.setAlpha(pressAlpha);
            super.onDraw(canvas);
            // Restores full opacity after drawing so the dimmed alpha does not carry into the next
            // unpressed frame.
            drawable.setAlpha(255);
        } else {
            super.onDraw(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // These actions start or end the pressed state, so invalidate makes onDraw run
                // again with the new state.
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setPressAlpha(int alpha) {
        pressAlpha = alpha;
    }
}

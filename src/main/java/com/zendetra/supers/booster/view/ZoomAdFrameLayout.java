package com.zendetra.supers.booster.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * An ad card frame that shrinks a little while it is pressed and grows back on release, so a tap
 * on it is felt.
 */
public class ZoomAdFrameLayout extends FrameLayout {

    private static final float PRESSED_SCALE = 0.95f;

    private ValueAnimator zoomAnimator;

    public ZoomAdFrameLayout(Context context) {
        super(context);
    }

    public ZoomAdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startZoom(PRESSED_SCALE, new ZoomInListener(this));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startZoom(1f, new ZoomOutListener(this));
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startZoom(float toScale, ValueAnimator.AnimatorUpdateListener listener) {
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        zoomAnimator = ValueAnimator.ofFloat(getScaleX(), toScale);
        zoomAnimator.setDuration(150L);
        zoomAnimator.addUpdateListener(listener);
        zoomAnimator.start();
    }

    /**
     * scale is the animator's value; the fraction and direction are passed for listeners that
     * follow the progress, the frame needs the scale only.
     */
    void applyZoom(float fraction, Float scale, boolean zoomIn) {
        setScaleX(scale);
        setScaleY(scale);
    }
}

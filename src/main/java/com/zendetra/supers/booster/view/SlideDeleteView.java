package com.zendetra.supers.booster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * A card that can be swiped away sideways: dragged past a third of its width it slides out and
 * the listener is told; a shorter drag lets it slide back.
 */
public class SlideDeleteView extends FrameLayout {

    public interface OnSlideOutListener {
        void onSlideOut();
    }

    OnSlideOutListener slideListener;

    private final int touchSlop;
    private float downX;
    private boolean dragging;

    public SlideDeleteView(Context context) {
        this(context, null);
    }

    public SlideDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideOutListener(OnSlideOutListener listener) {
        slideListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A sideways move past the slop takes the gesture from the card's buttons.
                dragging = Math.abs(ev.getRawX() - downX) > touchSlop;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getRawX() - downX;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (Math.abs(dx) > getWidth() / 3f) {
                    ObjectAnimator out = ObjectAnimator.ofFloat(this, "translationX", dx, Math.signum(dx) * getWidth());
                    out.addListener(new SlideDeleteListener(this));
                    out.setDuration(200L);
                    out.start();
                } else {
                    ObjectAnimator.ofFloat(this, "translationX", dx, 0f).setDuration(200L).start();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

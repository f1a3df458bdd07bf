package com.zendetra.supers.booster.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A LinearLayout that zooms towards the finger only once a press has lasted past a tap, so quick
 * taps and scrolls leave it still; it zooms back on release.
 */
public class LazyZoomLinearLayout extends LinearLayout implements ScrollZoomHelper.ScrollContent {

    /**
     * Set by LazyZoomRunnable once the press lasted long enough.
     */
    boolean zoomReady;

    private final ScrollZoomHelper zoomHelper;
    private final Runnable zoomTask = new LazyZoomRunnable(this);

    public LazyZoomLinearLayout(Context context) {
        this(context, null);
    }

    public LazyZoomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomHelper = new ScrollZoomHelper(this);
    }

    final void startZoom() {
        zoomHelper.expand();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                postDelayed(zoomTask, ViewConfiguration.getTapTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(zoomTask);
                if (zoomReady) {
                    zoomReady = false;
                    zoomHelper.collapse();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        zoomHelper.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void draw(Canvas canvas) {
        zoomHelper.draw(canvas);
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        zoomHelper.advanceScroll();
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}

/*
 * Gives a View a press-to-zoom effect. A touch down animates scrollX toward zoomLimit, and a
 * release or cancel animates it back to 0. The animation uses the Scroller's X value as a
 * one-dimensional value. The owner must call advanceScroll repeatedly while animating. Each step
 * rebuilds matrix from a Camera Z translation about the pivot and invalidates, and draw
 * concatenates matrix before drawing the content. The pivot is the view's center unless setPivot
 * has been called.
 */
package com.zendetra.supers.booster.common.ui;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Scroller;

public class ScrollZoomHelper {
    public interface ScrollContent {
        void drawContent(Canvas canvas);
        boolean onTouch(MotionEvent event);
    }

    private int scrollX;
    private int zoomLimit = 50;

    private Camera camera;
    private Matrix matrix;

    private boolean pivoted = false;
    private int pivotX;
    private int pivotY;

    private Scroller scroller;

    private final ScrollContent content;

    public ScrollZoomHelper(ScrollContent content) {
        if (!(View.class.isInstance(content))) {
            throw new IllegalArgumentException("view is not a View - -b, you know what I mean, don't you?");
        }
        this.content = content;

        getView().setWillNotDraw(false);
        camera = new Camera();
        matrix = new Matrix();
        // The overshoot interpolator lets the value pass its target before settling, so scrollX
        // can briefly exceed zoomLimit or drop below 0.
        scroller = new Scroller(getView().getContext(), new OvershootInterpolator());
    }

    private View getView() {
        return (View) content;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!pivoted) {
            pivotX = w / 2;
            pivotY = h / 2;
        }
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        content.drawContent(canvas);
        canvas.restore();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index bits, so secondary pointer actions are told apart from
        // these codes.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                expand();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                collapse();
            }
            default:
                break;
        }

        return content.onTouch(event);
    }

    public void expand() {
        // Starting from the current scrollX keeps an interrupted collapse continuous: at 20 with a
        // limit of 50, the scroll runs by 30.
        scroller.startScroll(scrollX, 0, zoomLimit - scrollX, 0);
        getView().invalidate();
    }

    public void collapse() {
        scroller.startScroll(scrollX, 0, 0 - scrollX, 0);
        getView().invalidate();
    }

    public void advanceScroll() {
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
            applyZoom(scrollX);
            getView().invalidate();
        }
    }

    private void applyZoom(float scrollX) {
        Camera camera = this.camera;
        Matrix matrix = this.matrix;

        camera.save();
        camera.translate(0, 0, scrollX);
        camera.getMatrix(matrix);
        camera.restore();
        // preTranslate moves the pivot to the origin before the camera transform and postTranslate
        // moves it back, so the zoom centers on the pivot.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

    public int getZoomLimit() {
        return zoomLimit;
    }

    public void setZoomLimit(int zoomLimit) {
        if (zoomLimit>1000 || zoomLimit < 0){
            throw new IllegalArgumentException("don't do this...");
        }
        this.zoomLimit = zoomLimit;
    }

    public void setPivot(int pivotX, int pivotY) {
        pivoted = true;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }
}

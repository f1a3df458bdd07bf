package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView, which is served only as an AAR: an ImageView that the user zooms with
 * two fingers (up to MAX_SCALE) and pans with one finger while zoomed. Zooming scales the view
 * itself about its centre, so the scale type set by the caller still fits the image first.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    private boolean zoomable = true;
    private boolean allowParentInterceptOnEdge = true;
    private float scale = 1f;
    private float lastRawX;
    private float lastRawY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            setScale(1f);
        }
    }

    public void setAllowParentInterceptOnEdgeWhenScaling(boolean allow) {
        this.allowParentInterceptOnEdge = allow;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!zoomable) {
            return super.onTouchEvent(ev);
        }
        scaleDetector.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1 && scale > 1f) {
            setTranslationX(getTranslationX() + ev.getRawX() - lastRawX);
            setTranslationY(getTranslationY() + ev.getRawY() - lastRawY);
        }
        lastRawX = ev.getRawX();
        lastRawY = ev.getRawY();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f && !allowParentInterceptOnEdge);
        }
        return true;
    }

    private void setScale(float newScale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        setScaleX(scale);
        setScaleY(scale);
        if (scale == 1f) {
            setTranslationX(0f);
            setTranslationY(0f);
        }
    }
}

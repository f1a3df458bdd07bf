/*
 * Clips a View's drawing to a rounded rectangle by masking. The owner must be a View that
 * implements CanvasContent. Its size and the radius (10 dp by default) set the size and shape of
 * an ARGB_8888 mask bitmap holding a white round rect, which onLayoutChanged or setRadius
 * rebuilds. draw paints the content into an offscreen layer and combines it with the mask using
 * DST_IN, so the corners come out transparent. Until a mask exists, as before the first layout or
 * while the radius is zero or less, draw paints the content unclipped.
 */
package com.zendetra.supers.booster.common.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.view.View;

/**
 * This class assumes that round clipping is the last of all drawing
 * done to your view. Make sure call {@link #draw(android.graphics.Canvas)}
 * at the very end of your {@code dispatchDraw()}
 */
public class RoundCornerHelper {
    public interface CanvasContent {
        void drawContent(Canvas canvas);
    }

    private Paint maskPaint;
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    /**
     * Null until the view has a non-zero size and a positive radius; draw checks it to choose
     * between masked and plain drawing.
     */
    private Bitmap maskBitmap;
    private float radius;
    private final Paint layerPaint = new Paint();
    private CanvasContent view;

    public RoundCornerHelper(CanvasContent view) {
        // getView casts the content to View, so a non-View is rejected here at once.
        if (!(View.class.isInstance(view))) {
            throw new IllegalArgumentException("view is not a View - -b, you know what I mean, don't you?");
        }
        this.view = view;

        getView().setWillNotDraw(false);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setColor(Color.WHITE);
        // 10 dp in pixels: at density 3.0 the radius is 30 px.
        radius = 10.0f * getView().getResources().getDisplayMetrics().density;
    }

    private void updateMask() {
        View view = getView();
        // A non-positive radius drops the current mask. A zero-sized view leaves it untouched.
        if (radius <= 0 && maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (view.getWidth() != 0 && view.getHeight() != 0 && !(radius <= 0)) {
            // The old mask is recycled first; if the new allocation then fails, maskBitmap stays
            // null and draw falls back to unmasked drawing.
            if (maskBitmap != null && !maskBitmap.isRecycled()){
                maskBitmap.recycle();
                maskBitmap = null;
            }
            try {
                maskBitmap = Bitmap.createBitmap(view.getWidth(),
                        view.getHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError E) {
                E.printStackTrace();
            } catch (Throwable E) {
                E.printStackTrace();
            }

            if (maskBitmap!=null) {
                Canvas c = new Canvas(maskBitmap);
                c.drawRoundRect(new RectF(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), radius, radius, maskPaint);
            }
        }
    }

    public void onLayoutChanged(int left, int top, int right, int bottom) {
        updateMask();
    }

    public void draw(Canvas canvas) {
        if (maskBitmap != null){
            View view = getView();
            // The offscreen layer keeps DST_IN from erasing whatever the parent has already drawn
            // beneath this view.
            final int saveCount = canvas.saveLayer((float)0, (float)0, (float)view.getWidth(), (float)view.getHeight(),
                    layerPaint, Canvas.ALL_SAVE_FLAG);

            this.view.drawContent(canvas);

            // The mode is set only for this call and cleared afterwards, because updateMask draws
            // the round rect with the same paint in normal mode.
            maskPaint.setXfermode(xfermode);
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
            maskPaint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        } else {
            this.view.drawContent(canvas);
        }
    }

    private View getView() {
        return (View) view;
    }

    public void setRadius(float radius) {
        if (this.radius != radius){
            this.radius = radius;
            updateMask();
            getView().invalidate();
        }
    }
}

/*
 * Draws a square status icon showing a percentage as a ring arc with a centred number, reusing one
 * bitmap and canvas for every frame. The constructor sizes them from screen density and registers
 * on the application event bus; each FloatIntPair event is rendered and passed to the
 * IconListener, with a drawable resource used if rendering throws. release drops the canvas,
 * optionally recycles the bitmap and unregisters.
 */
package com.zendetra.supers.booster.notification.toggle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.boost.MemoryUsageMonitor;
import com.zendetra.supers.booster.function.boost.model.FloatIntPair;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

public class ProgressIconRenderer {

    private static int ringColor = 0xCC999999;
    
    private Bitmap bitmap = null;
    private Canvas canvas = null;
    private int size = 0;
    private Paint strokePaint = null;
    private Paint textPaint = null;
    private RectF mBounds = null;
    private IconListener listener = null;
    private Context context = null;

    public ProgressIconRenderer(Context context, IconListener listener) {
        this.context = context;
        this.listener = listener;
        float density = DrawUtil.sDensity;
        // At density 2.0 the icon is 48 px square, the stroke 4 px, the arc bounds run from 4 to
        // 44 px and the text is 20 px.
        size = (int) (24*density);
        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        float stroke = 2.0f * density;
        
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(stroke);
        strokePaint.setColor(ringColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DrawUtil.sDensity*10);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(ringColor);
        
        // Insetting the bounds by the full stroke width keeps the whole ring stroke inside the
        // bitmap.
        mBounds = new RectF(stroke, stroke, size-stroke, size-stroke);
        BCleanerApplication.getEventBus().register(this);
    }

    public Bitmap renderBitmap(float ratio) {
        // For ratio 0.5 the arc sweeps 180 degrees and the label reads 50; at 0.8 it sweeps 288
        // degrees, reads 80 and, being at least 75, switches both paints to the highlight colour.
        int progress = (int) (ratio*360);

        int percent = Math.round(ratio*100);
        
        if (percent >= 75) {
            strokePaint.setColor(0xFFFC9551);
            textPaint.setColor(0xFFFC9551);
        } else {
            strokePaint.setColor(ringColor);
            textPaint.setColor(ringColor);
        }
        
        // Clearing is needed because the same bitmap is redrawn each time; callers hold that
        // shared instance, so its pixels change on the next render.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // A start angle of -90 puts the arc's start at the top, and a positive sweep runs
        // clockwise.
        canvas.drawArc(mBounds, -90, progress, false, strokePaint);
        
        String percentText = String.valueOf(percent);
        int textWidth = (int) textPaint.measureText(percentText);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Places the middle of the text's ascent-to-descent span near the icon's vertical centre,
        // while the x offset centres it by measured width.
        float baseline = size*0.5f + (fm.descent-fm.ascent)*0.5f-fm.bottom;
        canvas.drawText(percentText,(size-textWidth)/2,baseline, textPaint);

        return bitmap;
    }
    
    public Bitmap renderCurrent() {
        float ratio = MemoryUsageMonitor.getInstance().getUsedRatio();
        return renderBitmap(ratio);
    }
    
    public void release(boolean releaseBitmap) {
        canvas = null;
        
        if (releaseBitmap && bitmap!=null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        
        BCleanerApplication.getEventBus().unregister(this);
    }
    
    /**
     * Catching Error as well covers failures such as OutOfMemoryError, so a failed render still
     * hands the listener the resource bitmap.
     */
    public void onEventMainThread(FloatIntPair r) {
        Bitmap bitmap = null;
        try {
            bitmap = renderBitmap(r.ratio);
        } catch (Exception e) {
        	e.printStackTrace();
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_toggle_boost);
        } catch (Error e) {
        	e.printStackTrace();
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_toggle_boost);
        }
        
        if (listener!=null) {
            listener.onBitmapReady(bitmap);
        }
        
    }
    
    public static interface IconListener {
        public void onBitmapReady(Bitmap bitmap);
    }
}

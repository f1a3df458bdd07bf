package com.zendetra.supers.booster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress indicator. While spinning, an arc turns round the rim; otherwise the arc grows
 * smoothly to the progress set, and the listener hears each progress it reaches, the target
 * included.
 */
public class ProgressWheel extends View {

    public interface ProgressWheelListener {
        void onProgress(float progress);
    }

    /**
     * The listener under the name the clean list uses.
     */
    public interface ProgressCallback extends ProgressWheelListener {
    }

    private static final float SPIN_ARC = 90f;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    /**
     * Full turns per second, for the spinning arc and for the growing one.
     */
    private float spinSpeed = 1f;
    private boolean spinning;
    private float spinAngle;
    private float progress;
    private float targetProgress;
    private long lastFrameTime;
    private ProgressWheelListener listener;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 3 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(0x33ffffff);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(0xffffffff);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setSpinSpeed(float turnsPerSecond) {
        spinSpeed = turnsPerSecond;
    }

    public void setCallback(ProgressWheelListener listener) {
        this.listener = listener;
    }

    public boolean isSpinning() {
        return spinning;
    }

    public void startSpinning() {
        spinning = true;
        lastFrameTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void spin() {
        startSpinning();
    }

    public void startSpin() {
        startSpinning();
    }

    public void stopSpinning() {
        spinning = false;
        invalidate();
    }

    public void stop() {
        stopSpinning();
    }

    /**
     * Lets the arc grow (or shrink) to progress, from 0 to 1; this also ends spinning.
     */
    public void setProgress(float progress) {
        spinning = false;
        targetProgress = Math.max(0f, Math.min(1f, progress));
        lastFrameTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = barPaint.getStrokeWidth() / 2;
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        long now = SystemClock.uptimeMillis();
        float turns = (now - lastFrameTime) / 1000f * spinSpeed;
        lastFrameTime = now;
        if (spinning) {
            spinAngle = (spinAngle + turns * 360f) % 360f;
            canvas.drawArc(bounds, spinAngle - 90f, SPIN_ARC, false, barPaint);
            invalidate();
            return;
        }
        if (progress != targetProgress) {
            progress = progress < targetProgress ? Math.min(targetProgress, progress + turns)
                    : Math.max(targetProgress, progress - turns);
            if (listener != null) {
                listener.onProgress(progress);
            }
            if (progress != targetProgress) {
                invalidate();
            }
        }
        canvas.drawArc(bounds, -90f, progress * 360f, false, barPaint);
    }
}

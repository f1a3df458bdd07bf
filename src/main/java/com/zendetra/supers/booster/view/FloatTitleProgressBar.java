/*
 * Draws a horizontal progress bar. It is a line as thick as the view, running from the left edge
 * to width × progress, and shaded by a faint-to-half-white gradient. The gradient's local matrix
 * is scaled horizontally by the progress, so the full colour range always spans just the filled
 * part. onSizeChanged rebuilds the gradient for the new width, and setProgress rescales it and
 * redraws.
 */
package com.zendetra.supers.booster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 *
 * 带渐变效果的进度条
 */
public class FloatTitleProgressBar extends View {

    private float progress;
    private Paint paint;
    private LinearGradient gradient;
    private Matrix matrix;

    public FloatTitleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        matrix = new Matrix();
    }

    /**
     * @return the current progress, it's a value in [0, 1] range.
     */
    public float getProgress() {
        return progress;
    }

    /**
     * @param progress the new progress, it's a value in [0, 1] range, otherwise it gets clamped.
     */
    public void setProgress(final float progress) {
        // Clamps to [0, 1], so for example 1.4 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(progress, 1f));
        // For example, with width 200 and progress 0.5 the gradient shrinks to span x 0..100,
        // which matches the drawn line.
        matrix.setScale(this.progress, 1f);
        // Covers setProgress being called before the first size change, when getWidth() and
        // getHeight() may still be 0. onSizeChanged replaces this gradient later.
        if (gradient == null) {
            gradient = new LinearGradient(0f, getHeight() / 2, getWidth(), getHeight() / 2,
                    0x19ffffff,
                    0x80ffffff, Shader.TileMode.CLAMP);
        }
        gradient.setLocalMatrix(matrix);
        paint.setShader(gradient);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        gradient = new LinearGradient(0f, getHeight() / 2, getWidth(), getHeight() / 2,
                0x19ffffff,
                0x80ffffff, Shader.TileMode.CLAMP);
        gradient.setLocalMatrix(matrix);
        // A stroke as thick as the view, drawn along the vertical centre line, fills the full
        // height.
        paint.setStrokeWidth(getHeight());
        paint.setShader(gradient);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final float h = getHeight() / 2;
        final float w = getWidth();
        // At progress 0 the line has zero length, so nothing visible is drawn.
        canvas.drawLine(0, h, w * progress, getHeight() / 2, paint);
    }
}

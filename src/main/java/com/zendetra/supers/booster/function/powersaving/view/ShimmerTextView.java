/*
 * Sweeps a highlight across the text by giving the text paint a three-stop linear gradient and
 * shifting the gradient's local matrix a little on every draw. While animating, each onDraw
 * requests another draw, so frames follow one another until stopShimmer clears the flag. The
 * gradient is built once, at the first size change, from the measured width.
 */
package com.zendetra.supers.booster.function.powersaving.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zendetra.supers.booster.util.graphic.DrawUtil;

/**
 * 文字动画
 */

public class ShimmerTextView extends TextView {

    private Paint paint;
    private LinearGradient gradient;
    private Matrix matrix;
    private float offset = 0;
    private float step = 0;

    private boolean initialized = false;

    private int edgeColor = Integer.MAX_VALUE;
    private int highlightColor = 0XFFFFFFFF;

    private boolean animating = false;

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initShader();
    }

    /**
     * Builds the gradient only once, so later size changes keep the first width. The gradient
     * spans from -width to 0, so at offset 0 the highlight sits entirely left of the text.
     */
    private void initShader() {
        if (!initialized) {
            paint = getPaint();

            gradient = new LinearGradient(-getMeasuredWidth(), 0, 0, 0, new int[]{edgeColor, highlightColor, edgeColor}, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            matrix = new Matrix();

            // Moves the gradient 2 density-independent pixels per frame.
            step = 2f * DrawUtil.sDensity;
            initialized = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (initialized) {
            // Restores the shader if the paint no longer carries it.
            if (paint.getShader() == null) {
                paint.setShader(gradient);
            }
            offset += step;
            // offset wraps at twice the width and the translation uses 2 × offset, so one sweep
            // moves the gradient up to four widths. For example, with width 100 and step 2, offset
            // wraps after 100 frames.
            if (offset >= getMeasuredWidth() * 2) {
                offset = 0;
            }
            matrix.setTranslate(2 * offset, 0);
            gradient.setLocalMatrix(matrix);
        }
        super.onDraw(canvas);
        // Calling invalidate inside onDraw schedules the next frame; after stopShimmer clears the
        // flag, the loop ends with the current frame.
        if (animating) {
            invalidate();
        }
    }

    public void startShimmer() {
        if (!animating) {
            animating = true;
            invalidate();
        }
    }

    public void stopShimmer() {
        animating = false;
    }
}

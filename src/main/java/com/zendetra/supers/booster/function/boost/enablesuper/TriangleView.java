/*
 * A view that draws a white filled triangle pointing down from its top-left corner, 15 dp wide and
 * half as tall. The pixel size is worked out from the display density on each onDraw.
 */
package com.zendetra.supers.booster.function.boost.enablesuper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {

    /**
     * Width in dp; the tip sits half this far down and across.
     */
    private int baseSize = 15;

    private Paint fillPaint;
    private Path path;

    private float size;

    private float density;

    public TriangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        path = new Path();
        density = context.getResources().getDisplayMetrics().density;
    }

    public TriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With density 2.0 the triangle is 30 px wide, with its tip at (15, 15).
        size = baseSize * density;

        path.moveTo(0, 0);
        path.lineTo(size / 2, size / 2);
        path.lineTo(size, 0);
        path.lineTo(0, 0);
        path.close();
        canvas.drawPath(path, fillPaint);
    }
}

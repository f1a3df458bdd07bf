/*
 * Draws a filled black triangle whose top edge spans the full width and whose apex sits at the
 * horizontal center, halfway down. The path and paint are built on the first draw from the size at
 * that moment and reused afterwards, so later size changes do not reshape it.
 */
package com.zendetra.supers.booster.function.powersaving.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 黑色三角
 */

public class TriangleView extends View {

    private Path path = null;
    private Paint paint = null;

    public TriangleView(Context context) {
        super(context);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer halves place the apex, so a 40×20 view gets the points (0,0), (40,0) and
        // (20,10), and its lower half stays empty.
        if (path == null) {
            path = new Path();
            path.moveTo(0, 0);
            path.lineTo(getWidth(), 0);
            path.lineTo(getWidth() / 2, getHeight() / 2);
            path.close();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
        }
        canvas.drawPath(path, paint);
    }
}

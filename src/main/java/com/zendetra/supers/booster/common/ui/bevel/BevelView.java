package com.zendetra.supers.booster.common.ui.bevel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lies over the lower edge of a coloured header and paints the page colour below a line that
 * rises from left to right by the given angle, so the header ends in a slant. At 0 degrees the
 * header ends straight and nothing is painted.
 */
public class BevelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private double degree;

    public BevelView(Context context) {
        this(context, null);
    }

    public BevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setDegree(double degree) {
        this.degree = degree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rise = (float) (getWidth() * Math.tan(Math.toRadians(degree)));
        if (rise <= 0) {
            return;
        }
        int h = getHeight();
        path.reset();
        path.moveTo(0, h);
        path.lineTo(getWidth(), h - Math.min(rise, h));
        path.lineTo(getWidth(), h);
        path.close();
        canvas.drawPath(path, paint);
    }
}

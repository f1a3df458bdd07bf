package com.zendetra.supers.booster.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that, in mode 1, is cut off at the bottom along a line that rises from left to
 * right by the given angle; in mode 0 it stays a plain rectangle.
 */
public class BevelLinearLayout extends LinearLayout {

    private final Path clipPath = new Path();
    private int mode;
    private double degree;

    public BevelLinearLayout(Context context) {
        super(context);
    }

    public BevelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BevelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public BevelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setDegree(double degree) {
        this.degree = degree;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        float rise = (float) (getWidth() * Math.tan(Math.toRadians(degree)));
        if (mode != 1 || rise <= 0) {
            super.draw(canvas);
            return;
        }
        int w = getWidth();
        int h = getHeight();
        clipPath.reset();
        clipPath.moveTo(0, 0);
        clipPath.lineTo(w, 0);
        clipPath.lineTo(w, h - Math.min(rise, h));
        clipPath.lineTo(0, h);
        clipPath.close();
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}

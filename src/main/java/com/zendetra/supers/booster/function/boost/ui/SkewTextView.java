/*
 * A TextView drawn slanted upward by 18 degrees inside a rounded outline, whose touch area follows
 * that slanted shape. onSizeChanged derives skewPadding from the width and applies it as top
 * padding. draw then skews the canvas and paints the outline and the text together. onTouchEvent
 * accepts a press or click only when isPointInside places the point in the parallelogram, which is
 * built from the same skewPadding, so hit testing depends on a size pass having run.
 */
package com.zendetra.supers.booster.function.boost.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zendetra.supers.booster.util.MathUtil;

public class SkewTextView extends TextView {
    private Paint strokePaint;
    private final RectF skewBounds = new RectF();
    private float skewPadding;

    public SkewTextView(Context context) {
        super(context);
        initPaint();
    }

    public SkewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SkewTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        // 1.2 dp converted to pixels: at density 3.0 the stroke is 3.6 px wide.
        strokePaint.setStrokeWidth(1.2f * getResources().getDisplayMetrics().density);
        // Only a starting value; draw sets the colour again on every frame from the pressed state.
        strokePaint.setColor(0xa0ffffff);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With width 200, toRadians(18) is about 0.314 and atan of that about 0.305, giving about
        // 60.9 px before the 1.2 scale below.
        float tmpSkewPadding =
                        (float) (Math.atan(Math.toRadians(18.0)) * getWidth());
        if (tmpSkewPadding != skewPadding) {
            skewPadding = tmpSkewPadding * 1.2f;
            // Only the top padding is replaced, so the text is pushed down below the raised right
            // end of the slant; the other paddings are kept.
            setPadding(getPaddingLeft(), (int) skewPadding, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int pEnd = getPaddingBottom();
        int pStart = getPaddingTop();
        // The outline's top sits at paddingTop minus paddingBottom and its bottom at the full view
        // height.
        skewBounds.set(0, pStart - pEnd, getWidth(), getHeight());
        canvas.save();
        // tan(-18 deg) is about -0.325, so each point rises by 0.325 times its x: in a 200 px wide
        // view the right edge ends up about 65 px above the left.
        canvas.skew(0, (float) Math.tan(Math.toRadians(-18.0)));

        // Pressed uses alpha 0xa0, dimmer than the 0xe0 used at rest.
        if (isPressed()) {
            strokePaint.setColor(0xa0ffffff);
        } else {
            strokePaint.setColor(0xe0ffffff);
        }

        // Corner radius is 10% of the outline height, e.g. 12 px for a 120 px outline.
        float roundPadding = skewBounds.height() * 0.1f;
        canvas.drawRoundRect(skewBounds, roundPadding, roundPadding, strokePaint);
        // super.draw runs inside the save/restore, so background and text get the same skew;
        // restore removes the skew from whatever draws afterwards.
        super.draw(canvas);
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handle = false;
        // Masking drops the pointer-index bits, so multi-touch variants of the same action still
        // match these cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a down outside the shape means Android delivers no further
                // events of that gesture to this view.
                handle = isPointInside(event.getX(), event.getY());
                setPressed(handle);
                break;
            case MotionEvent.ACTION_UP:
                // A click fires only if the finger lifts inside the slanted shape as well.
                handle = isPointInside(event.getX(), event.getY());
                if (handle) {
                    performClick();
                }
                setPressed(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }
        // MOVE and any other action return false and leave the pressed state unchanged.
        return handle;
    }

    /**
     * The corners are (0,0), (width,-skewPadding), (width,height-skewPadding) and (0,height). A
     * point counts as inside when x is within the width and y lies between the top and bottom
     * edges at that x. For example, width 200, height 100 and skewPadding 60 give a right top
     * corner at (200,-60) and a right bottom corner at (200,40).
     */
    private boolean isPointInside(float x, float y) {
        float bias = -skewPadding;
        PointF leftTop = new PointF(0, 0);
        PointF rightTop = new PointF(getWidth(), 0 + bias);
        PointF rightBottom = new PointF(getWidth(), getHeight() + bias);
        PointF leftBottom = new PointF(0, getHeight());
        // Points left or right of the view are rejected before any edge is evaluated.
        if (x >= leftTop.x && x <= rightTop.x) {
            double[] rt =
                            MathUtil.getLinearEquationAB(leftTop.x, leftTop.y, rightTop.x,
                                            rightTop.y);
            double limitTop = MathUtil.getLinearEquationY(rt[0], rt[1], x);
            if (y >= limitTop) {
                double[] rb =
                                MathUtil.getLinearEquationAB(leftBottom.x, leftBottom.y,
                                                rightBottom.x, rightBottom.y);
                double limitBottom = MathUtil.getLinearEquationY(rb[0], rb[1], x);
                if (y <= limitBottom) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}

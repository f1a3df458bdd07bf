/*
 * Draws a small memory-usage badge: a thin coloured vertical bar along one edge of the view, with
 * the used-memory percentage as centred white text. init takes a first fraction from
 * MemoryInfoProvider's available and total memory, and setMemoryPercent replaces it later,
 * redrawing only when it really changes. On each draw, onDraw decides from the view's position on
 * screen whether the bar goes on the left or right edge. It reports that choice to the listener
 * through onStringSet (right) or onStringRemoved (left), then paints the bar and the number before
 * the normal TextView drawing.
 */
package com.zendetra.supers.booster.floatwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.core.font.FontProvider;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;

public class FloatWindowSmallTextView extends TextView {

    public Rect drawingRect = new Rect();

    private Paint barPaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint smallTextPaint = new Paint();
    private MemoryInfoProvider memoryInfo;
    /**
     * Fraction of memory in use, from 0 to 1; it picks the bar colour and gives the printed number
     * after rounding to a whole percent.
     */
    private float memoryPercent;

    private int largeTextSize;
    private int smallTextSize;
    private int spacing;

    private int topMargin;

    private Typeface typeface;
    private String percentText;

    private int barWidth;
    private int viewWidth;
    private int viewHeight;
    private EdgeSide edgeSide;
    private Resources resources;
    private int screenWidth;
    private float density;
    private StringParamListener moveToEdgeListener;

    public FloatWindowSmallTextView(Context context) {
        super(context);
        init();
    }

    public FloatWindowSmallTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public void setOnMoveToEdgeListener(StringParamListener listener) {
        this.moveToEdgeListener = listener;
    }

    private void init() {

        typeface = FontProvider.getInstance().getTypeface(getContext(), 2, Typeface.NORMAL);

        resources = getContext().getResources();
        density = resources.getDisplayMetrics().density;

        screenWidth = resources.getDisplayMetrics().widthPixels;

        largeTextSize = Math.round(13 * density);
        spacing = Math.round(5 * density);
        smallTextSize = Math.round(8 * density);
        topMargin = Math.round(0 * density);
        memoryInfo = AppComponents.getInstance().getMemoryInfoProvider();
        // Both values are scaled by the same 1024, so the factor cancels in the ratio; with 1 free
        // out of 4 total the fraction is 1 - 0.25 = 0.75, shown as "75" with the yellow bar.
        float free = (float) memoryInfo.getAvailableMemory() * 1024;
        float total = (float) memoryInfo.getTotalMemory() * 1024;
        memoryPercent = 1.0f - free / total;
        percentText = String.valueOf(Math.round(memoryPercent * 100f));

        barPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        barPaint.setAntiAlias(true);

        // Bar width is 8/3 dp, so at density 3 the bar is 8 px wide.
        barWidth = Math.round(8f / 3f * density);

        textPaint.setTextSize(largeTextSize);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTypeface(typeface);
        textPaint.setAntiAlias(true);

        smallTextPaint.setTextSize(smallTextSize);
        smallTextPaint.setTypeface(typeface);
        smallTextPaint.setColor(0xFFFFFFFF);
        smallTextPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the sizes from the measure specs rather than the measured size; onDraw uses them
        // to place the bar and centre the text.
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * Reused on every draw so getLocationOnScreen does not allocate an array per frame.
     */
    private int[] screenLocation = new int[2];

    @Override
    protected void onDraw(Canvas canvas) {


        getDrawingRect(drawingRect);

        getLocationOnScreen(screenLocation);
        //if the view is in the right half of screen, the percent bar should be drawn on right
        if (screenLocation[0] > screenWidth / 2) {
            drawingRect.left = viewWidth - barWidth;
            edgeSide = EdgeSide.mRight;
            if (moveToEdgeListener != null) {
                moveToEdgeListener.onStringSet("small text view onDraw()");
            }
        } else {
            drawingRect.left = 0;
            edgeSide = EdgeSide.mLeft;
            if (moveToEdgeListener != null) {
                moveToEdgeListener.onStringRemoved("small text view onDraw()");
            }
        }
        // When the view is wider than half the screen, a window pinned to the right edge still
        // starts left of centre. With screenWidth 1080 and viewWidth 600 the right-edge x is 480,
        // which is not above 540, so this check moves the bar back to the right.
        if (screenLocation[0] == screenWidth - viewWidth && edgeSide == EdgeSide.mLeft) {
            drawingRect.left = viewWidth - barWidth;
            edgeSide = EdgeSide.mRight;
            if (moveToEdgeListener != null) {
                moveToEdgeListener.onStringSet("small text view onDraw()");
            }
        }
        drawingRect.top = topMargin;
        drawingRect.right = drawingRect.left + barWidth;
        drawingRect.bottom = viewHeight - topMargin;
        barPaint.setColor(getResources().getColor(getColorForPercent(memoryPercent)));
        canvas.drawRect(drawingRect, barPaint);

        percentText = String.valueOf(Math.round(memoryPercent * 100f));
        float percentWidth = textPaint.measureText(percentText);
        float percentX = (viewWidth - percentWidth) / 2f;
        // The baseline sits 70% of the spare height up from the bottom; with viewHeight 120 and
        // text height 40 it is 120 - 80 * 0.7 = 64.
        float percentY = viewHeight - (viewHeight - getTextHeight(textPaint)) * 7f / 10f;
        canvas.drawText(percentText, percentX, percentY, textPaint);

        float percentSymbolX = percentX + percentWidth + spacing;
        float percentSymbolY = drawingRect.top + (drawingRect.top + percentY - getTextHeight(textPaint)) / 2 + getTextHeight(smallTextPaint) + density * 0.5f;

        super.onDraw(canvas);
    }

    /**
     * Line height is the distance from the font's top to its bottom metric, rounded up to a whole
     * pixel.
     */
    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (float) Math.ceil(fontMetrics.bottom - fontMetrics.top);
    }

    public void setMemoryPercent(float percent) {
        // Changes smaller than 0.001 (a tenth of a percentage point) are ignored, which avoids
        // redrawing for noise.
        if (Math.abs(memoryPercent - percent) < 0.001) {
            return;
        }
        memoryPercent = percent;
        invalidate();
    }

    /**
     * Returns a colour resource id, not a colour, so the caller resolves it. The thresholds are
     * exclusive: exactly 0.7 is yellow and exactly 0.85 is red.
     */
    private int getColorForPercent(float percent) {
        if (percent < 0.7f) {
            return R.color.float_smallview_green;
        } else if (percent < 0.85f) {
            return R.color.float_smallview_yellow;
        } else {
            return R.color.float_smallview_red;
        }
    }

    private enum EdgeSide {
        mLeft,
        mRight
    }
}

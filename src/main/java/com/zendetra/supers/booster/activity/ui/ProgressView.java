/*
 * Custom view that draws a circular progress gauge: a filled disc, a full background ring, a
 * colored arc sweeping clockwise by the progress fraction, the rounded percentage with a smaller
 * percent sign, and a title beneath. Setters store a value and mostly call invalidate. onDraw
 * reads every field each frame, reusing one ring Paint and one text Paint whose style, size,
 * typeface and bold flag it resets before each element.
 */
package com.zendetra.supers.booster.activity.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.zendetra.supers.booster.common.AnimatorObject;
import com.zendetra.supers.booster.core.font.FontProvider;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;

public class ProgressView extends View implements AnimatorObject {

    private Paint ringPaint;
    private Paint textPaint;
    private RectF ringBounds;
    private Typeface titleTypeface, progressTypeface, unitTypeface;
    private float density;
    private Rect drawingRect = new Rect();

    private float progressTextSize = 96.0f;
    /**
     * Unit and title sizes are computed once from the initial 96, giving 36 and 24;
     * setProgressTextSize later does not rescale them.
     */
    private float unitTextSize = 0.375f * progressTextSize;
    private float titleTextSize = 0.25f * progressTextSize;

    private int bgCircleColor = 0xFFFFFFFF;
    /**
     * Both 15 defaults are replaced in initView by 5 dp each, e.g. 10 px at density 2.
     */
    private int ringPadding = 15;
    private int ringWidth = 15;
    private int progressColor = 0xFF99CC00;
    private int progressBackgroundColor = 0x88D0D0D0;

    /**
     * Extra gap in raw pixels, not scaled by density, added to the title baseline in onDraw.
     */
    private int titlePaddingTop = 30;

    private float progress = 0.25f;
    private String title = "";

    public ProgressView(Context context) {
        super(context);
        initView();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        ringPadding = (int) (5 * metrics.density);
        ringWidth = (int) (5 * metrics.density);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        ringBounds = new RectF();
        FontProvider typefaceFactory = FontProvider.getInstance();
        titleTypeface = typefaceFactory.getTypeface(getContext(), 4, Typeface.BOLD);
        progressTypeface = typefaceFactory.getTypeface(getContext(), 2, Typeface.NORMAL);
        unitTypeface = typefaceFactory.getTypeface(getContext(), 3, Typeface.NORMAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        getDrawingRect(drawingRect);
        final int centerX = drawingRect.centerX();
        final int centerY = drawingRect.centerY();
        final int minDimen = Math.min(drawingRect.height(), drawingRect.width());
        // minDimen / 2 is integer division, so an odd size loses half a pixel: 301 gives radius
        // 150.
        float radius = minDimen / 2;
        // left and top offset the largest centered square inside the view, so the disc and ring
        // stay round in a non-square view.
        float left = (drawingRect.width() - minDimen) / 2;
        float top = (drawingRect.height() - minDimen) / 2;
        //画背景圆
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(bgCircleColor);
        canvas.drawCircle(centerX, centerY, radius, ringPaint);
        //画进度圆环背景
        float r1 = left + ringPadding + ringWidth / 2;
        float r2 = top + ringPadding + ringWidth / 2;
        float r3 = centerX + radius - ringWidth / 2 - ringPadding;
        float r4 = radius + centerY - ringWidth / 2 - ringPadding;

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringBounds.set(r1, r2, r3, r4);
        ringPaint.setColor(progressBackgroundColor);
        // Start angle -90 is twelve o'clock; the full 360 sweep draws the track under the progress
        // arc.
        canvas.drawArc(ringBounds, -90, 360, false, ringPaint);
        //画进度圆环
        ringPaint.setColor(getProgressColor());
        canvas.drawArc(ringBounds, -90, progress * 360, false, ringPaint);
        //画进度
        textPaint.setTypeface(progressTypeface);
        textPaint.setColor(progressColor);
        // Fake bold is cleared because the shared Paint was left bold by the previous frame's
        // title.
        textPaint.setFakeBoldText(false);
        textPaint.setTextSize(progressTextSize);
        final float textHeight = DisplayUtil.getTextHeight(textPaint);
        // Rounded to a whole percent: 0.256 shows 26, and the 0.99 cap in setProgress means it
        // shows at most 99.
        int p = Math.round(progress * 100);

        final float textX = centerX;
        final float textY = centerY + textHeight / 5.0f;
        canvas.drawText(String.valueOf(p), textX, textY, textPaint);

        textPaint.setTypeface(unitTypeface);
        // The width is measured before switching to unitTextSize, so it is the width of two digits
        // at the number's size. The sign is placed half that width plus 7.5 dp right of center and
        // raised by a third of the number's height.
        float width = textPaint.measureText("00");
        textPaint.setTextSize(unitTextSize);
        canvas.drawText("%", centerX + width / 2.0f + 7.5f * density, textY - textHeight / 3.0f, textPaint);
        //画标题
        textPaint.setTypeface(titleTypeface);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(titleTextSize);
        final float textTitleHeight = DisplayUtil.getTextHeight(textPaint);
        canvas.drawText(title, textX, textY + textTitleHeight + titlePaddingTop, textPaint);
    }

    /**
     * 设置进度圆环的背景
     */
    public void setProgressBackgroundColor(int progressBackgroundColor) {
        this.progressBackgroundColor = progressBackgroundColor;
        invalidate();
    }

    /**
     * Overrides View's background handling: only the disc color changes, the same as
     * setBgCricleColor.
     */
    @Override
    public void setBackgroundColor(int color) {
        bgCircleColor = color;
        invalidate();
    }

    /**
     * Unlike the other setters this does not invalidate, so a new title appears on the next
     * redraw.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public float getProgressTextSize() {
        return progressTextSize;
    }

    public void setProgressTextSize(float textSize) {
        progressTextSize = textSize;
        invalidate();
    }

    public void setUnitTextSize(float textSize) {
        unitTextSize = textSize;
        invalidate();
    }

    public void setTitleTextSize(float textSize) {
        titleTextSize = textSize;
        invalidate();
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Clamps to 0 through 0.99: -0.2 becomes 0 and 1.0 becomes 0.99, so the arc never fully
     * closes.
     */
    public void setProgress(float p) {
        progress = Math.min(Math.max(0.0f, p), 0.99f);
        invalidate();
    }

    public int getBgCricleColor() {
        return bgCircleColor;
    }

    public void setBgCricleColor(int bgCricleColor) {
        this.bgCircleColor = bgCricleColor;
        invalidate();
    }

    public void setRingPadding(int padding) {
        ringPadding = padding;
        invalidate();
    }

    public void setRingWidth(int width) {
        ringWidth = width;
        invalidate();
    }

    public void setTitlePaddingTop(int padding) {
        titlePaddingTop = padding;
        invalidate();
    }
}

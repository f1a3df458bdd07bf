/*
 * Draws a storage-usage ring chart. onMeasure records the padded size, and onDraw paints four
 * layers: a faint outer ring, a white disc, a dark shadow ring, and the coloured segment arcs on
 * top. Segment data comes from setData as colour/rate pairs. setData also appends a grey segment
 * for whatever rate is left over. updateDegrees must run after setData to turn rates into sweep
 * angles, because drawSegments only reads the stored degrees. animateSegments drives a one-second
 * 0→1 ValueAnimator whose listener gets a snapshot of the current rates.
 */
package com.zendetra.supers.booster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.common.ui.DistributionSegment;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;

public class CustomStorageCircleView extends View {
    private static final String PREX_TAG = "CustomStorageCircleView";
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Screen density from the display metrics, used to scale every inset and width below from dp
     * values to pixels.
     */
    private float density = 1;

    private float innerInset = 2;// 内圈下边缘与外圈上边缘的间距
    private int ringGap = 5; // 内圈边缘与外圈边缘之间的距离
    private int ringWidth = 7;// 圆环宽度

    private int arcPadding = 5;// 圆环与弧形阴影之间的距离
    private int arcStrokeWidth = 4; // 弧形阴影宽度
    private int segmentCount;
    private Paint paint;
    private Context context;

    /**
     * Null until the first setData, and the draw and animate paths return early while it is null.
     * After setData it holds one entry per caller colour/rate plus a trailing grey remainder
     * entry.
     */
    ArrayList<DistributionSegment> segments;

    private float lastProgress = 0.f;

    public CustomStorageCircleView(Context context) {
        super(context, null);
        init(context);
    }

    public CustomStorageCircleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }

    public CustomStorageCircleView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        this.context = context.getApplicationContext();
        // Multiplied into every dp-style field at draw time, so the geometry follows the screen
        // density.
        this.density = context.getResources().getDisplayMetrics().density;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);

        if (Loger.DEBUG) {
            Loger.d(PREX_TAG, "onSizeChanged -- mWidth=" + viewWidth
                    + " mHeight=" + viewHeight);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        // The stored sizes exclude padding, while drawing uses viewWidth/2 as the centre for both
        // axes. The rings therefore fit the top-left square of the width.
        viewWidth = widthSize;
        viewHeight = heightSize;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both sizes must be positive, because before the first measure they are still 0. The draw
        // order matters: the white disc hides the inner part of the faint ring, and the arcs land
        // over the shadow ring.
        if (viewWidth > 0 && viewHeight > 0) {
            if (Loger.DEBUG) {
                Loger.d(PREX_TAG, "onDraw -- mWidth=" + viewWidth
                        + " mHeight=" + viewHeight);
            }

            drawDefaultRing(canvas);
            drawInnerCircle(canvas);
            drawShadowRing(canvas);
            drawSegments(canvas);
        }
    }

    private void drawSegments(Canvas canvas) {
        if (segments == null) {
            return;
        }
        // The single Paint is shared by all draw methods, so each one resets the style, stroke and
        // colour it relies on. drawInnerCircle leaves it in FILL.
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        float strokeWidth = arcStrokeWidth * density;
        paint.setStrokeWidth(strokeWidth);

        // Worked case with density 2 and viewWidth 200: strokeWidth is 8, so padding is 10+14+10+4
        // = 38. radius is 100-5-7-5 = 83, so the rect is (38,38,162,162). That gives an arc radius
        // of 62 around (100,100), the same radius as drawShadowRing.
        float padding = ringGap * density + ringWidth * density + arcPadding * density + strokeWidth/2;

        float radius = viewWidth / 2  - ringGap*density /2 - ringWidth*density /2
                - arcPadding*density/2;

        RectF rect = new RectF(padding, padding, 2 * radius - strokeWidth/2, 2 * radius - strokeWidth/2);

        // 在独立图层上绘制各段弧形
        int count = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);

        // Angle 0 is the 3 o'clock position and the canvas sweeps clockwise. Each arc starts where
        // the last one ended, so with degrees summing to 360 the segments close the ring exactly.
        float startDegree = 0;
        for (int i = 0; i < segments.size(); i++) {
            DistributionSegment segment = segments.get(i);
            if (Loger.DEBUG) {
                Loger.d(PREX_TAG, "drawOutCircleSelectedColor i =" + i
                        + " mDistributionRate" + segment.distributionRate
                        + " mDegree = " + segment.degree);
            }

            paint.setColor(segment.color);
            float endDegree = startDegree + segment.degree;
            if (Loger.DEBUG) {
                Loger.d(PREX_TAG, "drawOutCircleSelectedColor i =" + i
                        + " startDegree" + startDegree + " endDegree = "
                        + endDegree);
            }
            // useCenter is false, so each segment is an open stroked arc rather than a pie wedge.
            canvas.drawArc(rect, startDegree, segment.degree, false, paint);

            startDegree = endDegree;
        }

        canvas.restoreToCount(count);
    }

    private void drawDefaultRing(Canvas canvas) {
        paint.setColor(Color.parseColor("#33ffffff"));
        paint.setStrokeWidth(ringWidth * density);
        paint.setStyle(Paint.Style.STROKE);// 设置空心
        paint.setAntiAlias(true);// 设置画笔的锯齿效果

        // With density 2 and viewWidth 200 the radius is 100-7-10 = 83. The 14 px stroke spans
        // 76..90, which leaves a 10 px (ringGap) margin at the view edge.
        float radius = viewWidth / 2 - ringWidth * density / 2 - ringGap * density;

        if (Loger.DEBUG) {
            Loger.d(PREX_TAG, "mWidth/2=" + viewWidth / 2
                    + "drawOutCircleDefaultColor radius = " + radius);
        }
        canvas.drawCircle(viewWidth / 2, viewWidth / 2, radius, paint);

    }

    private void drawInnerCircle(Canvas canvas) {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果

        // The same example gives 100-14-10+4 = 80. Drawn after the ring, this disc covers the
        // ring's inner 4 px (innerInset), so the ring shows from 80 to 90.
        float radius = viewWidth / 2 - ringWidth * density - ringGap
                * density + innerInset * density;
        canvas.drawCircle(viewWidth / 2, viewWidth / 2, radius, paint);
    }

    private void drawShadowRing(Canvas canvas) {
        int shadowColor = Color.parseColor("#8a000000");
        paint.setColor(shadowColor);
        paint.setStyle(Paint.Style.STROKE);// 设置空心

        float strokeWidth = arcStrokeWidth * density;
        paint.setStrokeWidth(strokeWidth);

        // The same example gives 100-14-10-10-4 = 62, so the shadow stroke spans 58..66. The
        // segment arcs are drawn on exactly this track.
        float radius = viewWidth / 2 - ringWidth  * density
                - arcPadding * density - strokeWidth/2 - ringGap * density ;
        if (Loger.DEBUG) {
            Loger.d(PREX_TAG, "mWidth/2=" + viewWidth / 2
                    + "drawOutCircleDefaultColor radius = " + radius);
        }

        canvas.drawCircle(viewWidth / 2, viewWidth / 2, radius, paint);

    }

    public void animateSegments() {
        if (segments != null) {
            // The rates are copied into an array now, so the listener keeps the values as they
            // were at start even if setData runs again.
            float[] distributionRates = getDistributionRateArray();
            // Runs from 0 to 1 over 1000 ms and slows toward the end. The view reaches the
            // listener as its first argument.
            final ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.f, 1.f});
            animator.setDuration(1000L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new DistributionUpdateListener(this, distributionRates));
            animator.start();
        }
    }

    /**
     * @param colors color数组，其大小需要与count相等
     * @param rates  每一份的占比值，其大小需要与count相等
     */
    public void setData(int count, int[] colors, float[] rates) {
        Loger.d(PREX_TAG, "setData");
        // A length mismatch throws before any state changes, so the existing segments stay
        // untouched.
        if (colors.length != count || rates.length != count) {
            throw new RuntimeException(
                    "count is not equals colors's/rates's size");
        }

        // Each caller rate is subtracted from 1, and the remainder becomes the grey segment. If
        // the rates sum above 1 the remainder goes negative.
        float restRates = 1.f;

        // The extra one counts the grey remainder segment, so segmentCount matches
        // segments.size(), which updateDegrees depends on.
        this.segmentCount = count + 1;
        if (segments == null) {
            segments = new ArrayList<DistributionSegment>();
        } else {
            // The list is reused, so any references to the old segment objects stop being drawn.
            segments.clear();
        }

        for (int i = 0; i < count; i++) {
            DistributionSegment segment = new DistributionSegment();
            segment.color = colors[i];
            segment.distributionRate = rates[i];

            segments.add(segment);
            restRates -= segment.distributionRate;
        }

        DistributionSegment segment = new DistributionSegment();
        segment.color = 0xfff2f6ef;// 灰
        segment.distributionRate = restRates;
        segments.add(segment);

    }


    final void updateDegrees() {
        float degreeAsigned = 0.0f;
        // Before any setData, segmentCount is 0, so this only calls invalidate.
        for (int i = 0; i < segmentCount; i++) {
            DistributionSegment segment = segments.get(i);

            segment.degree = segment.distributionRate * 360.f;
            if (i == segmentCount - 1) {
                // The last segment takes whatever is left of 360, which absorbs float rounding.
                // For example, rates 0.3, 0.2 and a remainder of 0.5 give 108, 72, and then
                // 360-180 = 180.
                segment.degree = 360.0f - degreeAsigned;
            } else {
                degreeAsigned += segment.degree;
            }
            if (Loger.DEBUG) {
                Loger.d(PREX_TAG, "updateBarBean i=" + i + " mDegree="
                        + segment.degree + " mDistributionRate="
                        + segment.distributionRate + " mDegreeAsigned="
                        + degreeAsigned);
            }
        }
        invalidate();
    }

    private float[] getDistributionRateArray() {
        // Returns null when there are no segments. Otherwise it returns one rate per segment,
        // including the grey one.
        float[] distributionRates = segments == null ? null : new float[segments.size()];
        if (distributionRates != null) {
            for (int i = 0; i < segments.size(); i++) {
                distributionRates[i] = segments.get(i).distributionRate;
            }
        }
        return distributionRates;
    }

}

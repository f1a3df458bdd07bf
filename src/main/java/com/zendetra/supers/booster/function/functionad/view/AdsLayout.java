/*
 * LinearLayout that draws its children only inside a path supplied by a ClipPathHelper. The helper
 * is chosen at construction, flat or slanted depending on the timing experiment. Each size change
 * passes the new geometry to the helper, and draw clips to its path with anti-aliasing and bitmap
 * filtering on. animateReveal starts a 400 ms animator from 0 to 1 whose updates go to an
 * AnimationUpdateListener, and only when hasAnimated is false.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.function.timing.TimingExperiment;
import com.zendetra.supers.booster.util.device.Machine;

public class AdsLayout extends LinearLayout {

    boolean hasAnimated = false;

    ClipPathHelper layoutStrategy;

    private final DrawFilter drawFilter =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public AdsLayout(Context context) {
        super(context);
        setupLayer();
    }

    public AdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayer();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AdsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupLayer();
    }

    @SuppressLint("NewApi")
    public AdsLayout(Context context, AttributeSet attrs, int defStyleAttr,
                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupLayer();
    }

    private void setupLayer() {
        // Force turn off HW-accelerated rendering
        if (!Machine.HAS_SDK_JELLY_BEAN_MR2
                && Machine.HAS_SDK_HONEYCOMB
                || Machine.isSCHI545()) {
            // Software layers apply on SDK levels from Honeycomb up to but not including Jelly
            // Bean MR2, or whenever Machine.isSCHI545() is true; && binds tighter than ||.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        // ViewGroups set willNotDraw by default, which can skip draw(); clearing it makes sure the
        // clipping override below runs.
        setWillNotDraw(false);

        if (TimingExperiment.isPlanHOrIUser()) {
            layoutStrategy = new FlatPathAnimator(this);
        } else {
            layoutStrategy = new SlantedPathAnimator(this);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int prevWidth, int prevHeight) {
        super.onSizeChanged(width, height, prevWidth, prevHeight);
        // The helper receives the new and previous sizes plus whether the reveal has already run.
        layoutStrategy.setGeometry(width, height, prevWidth, prevHeight, hasAnimated);
    }

    @Override
    public boolean isOpaque() {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        // Assigns the filter only when the canvas holds a different one, avoiding a redundant
        // state change on each frame.
        if (canvas.getDrawFilter() != drawFilter) {
            canvas.setDrawFilter(drawFilter);
        }
        // save and restore limit the clip to this view's drawing, so anything drawn after it is
        // not clipped.
        canvas.save();
        // 只在裁剪路径内绘制
        canvas.clipPath(layoutStrategy.getPath(), Region.Op.INTERSECT);
        super.draw(canvas);
        canvas.restore();
    }

    public int getLeftTopY() {
        // The curve height from the helper; FunctionAdPage uses it as the slot offset for cards
        // and in its margin math.
        return layoutStrategy.getCurveHeight();
    }

    public void animateReveal() {
        if (!hasAnimated) {
            startRevealAnimation();
        }
    }

    /**
     * One listener built with this layout, shared by every reveal animator.
     */
    private final ValueAnimator.AnimatorUpdateListener animatorListener = new AnimationUpdateListener(this);

    private void startRevealAnimation() {
        ValueAnimator anim = ValueAnimator.ofFloat(new float[]{0f, 1f});
        anim.setDuration(400);
        anim.addUpdateListener(animatorListener);
        anim.start();
    }
}

/*
 * Draws a full-width memory bar for the floating window: a background, a coloured bar scaled to
 * the memory percent, the number with a % sign, a rocket with smoke and a ring around it.
 * Construction reads the memory percent, lays everything out and starts a repeating shake loop and
 * an expand animation. A click, dropped while inAnim is set, fixes the end percent and starts a
 * fill animator. The package-private update, play and finish methods are not called inside this
 * class; each animator is handed listener objects built with this view. finishAnimation clears the
 * flags, adopts endPercent as the new start and posts it as a RocketProgressEvent.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.ui.ProgressColors;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;
import com.zendetra.supers.booster.floatwindow.FloatWindowManager;
import com.zendetra.supers.booster.floatwindow.search.event.RocketProgressEvent;
import com.zendetra.supers.booster.function.boost.BoostProtector;
import com.zendetra.supers.booster.core.font.FontProvider;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.log.Loger;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ArgbEvaluator;

public class FloatWindowRocketView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private int screenWidth;
    private int screenHeight;
    private int width;
    private int barHeight;
    private int rightPadding;
    private int leftPadding;
    private int shakeAmplitude;
    private int currentPercent;
    /**
     * currentPercent is the number drawn. targetPercent is where a run starts and endPercent is
     * where it settles; prepareFakeData only fills endPercent while it is 0.
     */
    private int targetPercent, endPercent;
    private int percentTextX;
    private int percentTextY;

    /**
     * Right edge of the rocket at rest; shake and rise positions are measured from it, and the
     * smoke starts here.
     */
    private int rocketStartX;
    private int ringRadius;

    private Paint bgPaint;
    private Paint progressPaint, percentPaint, percentSignPaint;
    private Paint smokePaint;
    private Paint ringPaint;
    Rect bgRect;
    
    private Rect progressRect;
    private Rect rocketRect;
    private Rect smokeRect;
    private Bitmap rocketBitmap;
    private Bitmap smokeBitmap;

    private Typeface typeface;

    private DecelerateInterpolator decelerator = new DecelerateInterpolator();
    private OvershootInterpolator overshooter = new OvershootInterpolator();
    private AccelerateInterpolator accelerator = new AccelerateInterpolator();
    private LinearInterpolator linearInterpolator = new LinearInterpolator();
    private ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    /**
     * Choose the side of the bar edge for the number: when set, the text sits inside the bar left
     * of the edge, otherwise just right of it.
     */
    private boolean targetAboveHalf;
    private boolean endAboveHalf;
    /**
     * Set on click and cleared by finishAnimation; while set, clicks are ignored.
     */
    private boolean inAnim = false;
    private ValueAnimator loopAnimator;

    /**
     * Set by prepareFakeData and cleared by finishAnimation; while set, updateEndPercent ignores
     * incoming values.
     */
    private boolean fakeDataPrepared = false;

    
    public FloatWindowRocketView(Context context) {
        super(context);
        init(context);
    }

    public FloatWindowRocketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatWindowRocketView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * On a configuration change the search view is hidden, and every size, rect and paint is
     * rebuilt from the new display metrics; setupViews also replays the expand animation.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        FloatWindowManager.hideSearchView(context);
        FloatWindowManager.onConfigurationChanged(context);
        setupViews();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default. initPercents
     * must run before setupViews, because the rects and text positions read targetPercent.
     */
    private void init(Context context) {
        this.context = context;
        setWillNotDraw(false);
        initPercents();
        setupViews();
        initRing();
        startLoopAnimation();
        setOnClickListener(this);
    }

    private void setupViews() {
        initDimensions();
        initBackground();
        initProgress();
        initText();
        initRocket();
        initSmoke();
        // Every call, including after a configuration change, starts a new expand animation.
        playStartAnimation(true);
        invalidate(bgRect);
    }

    private void initPercents() {
        // The value is multiplied by 100 and truncated, so 0.734 gives 73.
        targetPercent = (int) (FloatWindowManager.getMemoryPercent() * 100);
        currentPercent = targetPercent;
        endPercent = 0;
    }

    /**
     * Derives endPercent as targetPercent minus getDownPercent, e.g. 73 - 2 = 71, or 73 after a
     * recent boost. Both alignment flags then follow targetPercent, and the prepared flag locks
     * out updateEndPercent.
     */
    private void prepareFakeData() {
        if (endPercent == 0) {
            endPercent = targetPercent - getDownPercent();
            setFakeDataPrepared(true);
            updateAlignment(true);
            Loger.i("FloatWindowRocketView", "prepare fake data...");
        }
    }

    /**
     * Returns 0 right after a recent boost, otherwise 2 percentage points.
     */
    private int getDownPercent() {
        BoostProtector gameBoostProtecotr = BoostProtector.getInstance();
        if (gameBoostProtecotr.isRecentlyBoosted()) {
            return 0;
        }

        return 2;
    }

    /**
     * @param percent
     *            the actual remain memory
     */
    public void updateEndPercent(int percent) {
        // Ignored while fakeDataPrepared is set, so the endPercent fixed at click time stays until
        // finishAnimation clears the flag.
        if (!isFakeDataPrepared()) {
            endPercent = percent;
            updateAlignment(false);
            Loger.d("FloatWindowRocketView", "updateEndPct...");
        }
    }

    /**
     * compute the text's alignment
     * 
     * @param forFake
     *            if true, compute the anim's start and end state alignment, else
     *            compute the recheck anim's end state alignment
     */
    public void updateAlignment(boolean forFake) {
        // In the fake case both flags follow targetPercent, so the text keeps one side for the
        // whole run; e.g. with target 55 and end 45 it stays inside the bar.
        if (forFake) {
            targetAboveHalf = isAboveHalf(targetPercent);
            endAboveHalf = targetAboveHalf;
        } else {
            targetAboveHalf = isAboveHalf(targetPercent);
            endAboveHalf = isAboveHalf(endPercent);
        }
    }

    private void initDimensions() {
        // DisplayUtil.init runs first so dpToPx and the status-bar height use this context.
        DisplayUtil.init(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels + DisplayUtil.getStatusBarHeight();
        barHeight = DisplayUtil.dpToPx(68.0f);
        width = screenWidth;
        rightPadding = DisplayUtil.dpToPx(30.0f);
        leftPadding = DisplayUtil.dpToPx(25.0f);
        shakeAmplitude = DisplayUtil.dpToPx(3.0f);
        // The alignment flags must be set before initText computes text positions from them.
        updateAlignment(false);
        typeface = FontProvider.getInstance().getTypeface(getContext(), 2, 0);
    }

    private void initBackground() {
        bgRect = new Rect(0, 0, width, barHeight);
        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(R.color.float_cleanview_bg));
        bgPaint.setStyle(Paint.Style.FILL);
    }

    private void initProgress() {
        progressRect = new Rect(0, 0, percentToWidth(targetPercent), barHeight);
        progressPaint = new Paint();
        // SRC mode replaces the background pixels under the bar instead of blending with them.
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        progressPaint.setStyle(Paint.Style.FILL);
    }

    private void initText() {
        percentPaint = new Paint();
        percentPaint.setTypeface(typeface);
        percentPaint.setFakeBoldText(false);
        percentPaint.setAntiAlias(true);
        percentPaint.setColor(Color.WHITE);
        percentPaint.setTextSize(DisplayUtil.dpToPx(50.0f));

        percentSignPaint = new Paint();
        percentSignPaint.setTypeface(typeface);
        percentSignPaint.setFakeBoldText(false);
        percentSignPaint.setAntiAlias(true);
        percentSignPaint.setColor(Color.WHITE);
        percentSignPaint.setTextSize(DisplayUtil.dpToPx(24.0f));

        // The number's baseline is a quarter of the bar height above the bottom and the sign's
        // baseline is halfway up, so the smaller sign rides higher.
        percentTextY = progressRect.bottom - barHeight / 4;
        percentTextX = computePercentTextX(progressRect.right, targetPercent, true);

        percentSignY = progressRect.bottom - barHeight / 2;
        // The sign starts where the number's measured width ends.
        percentSignX = computePercentTextRight(progressRect.right, targetPercent, true);
    }

    private int percentSignX;
    private int percentSignY;

    private void initRocket() {
        rocketBitmap = DisplayUtil.drawableToBitmap(getResources().getDrawable(R.drawable.float_clean_rocket));
        int rocketWidth = rocketBitmap.getWidth();
        int rocketHeight = rocketBitmap.getHeight();
        // The rocket rests 16dp from the right edge, centred vertically in the bar.
        int right = width - DisplayUtil.dpToPx(16.0f);
        int top = progressRect.top + (barHeight - rocketHeight) / 2;
        rocketRect = new Rect(right - rocketWidth, top, right, top + rocketHeight);
        rocketStartX = right;
    }

    private void initSmoke() {
        smokeBitmap = DisplayUtil.drawableToBitmap(getResources().getDrawable(R.drawable.float_rocket_smoke));
        int smokeWidth = smokeBitmap.getWidth();
        // The smoke begins at the rocket's resting right edge and spans the full bar height.
        int left = rocketStartX;
        int top = progressRect.top;
        int bottom = progressRect.bottom;
        smokeRect = new Rect(left, top, left + smokeWidth, bottom);
        smokePaint = new Paint();
        smokePaint.setAntiAlias(true);
    }

    private void initRing() {
        ringPaint = new Paint();
        // A 1px white outline circle around the rocket centre; updateRocketShake sets its radius
        // and alpha.
        ringPaint.setStrokeWidth(1);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Later draws cover earlier ones: background, then bar, text, rocket, smoke and finally
        // the ring.
        canvas.drawRect(bgRect, bgPaint);
        canvas.drawRect(progressRect, progressPaint);
        canvas.drawText(String.valueOf(currentPercent), percentTextX, percentTextY, percentPaint);
        canvas.drawText("%", percentSignX, percentSignY, percentSignPaint);
        canvas.drawBitmap(rocketBitmap, null, rocketRect, null);
        canvas.drawBitmap(smokeBitmap, null, smokeRect, smokePaint);
        canvas.drawCircle(rocketRect.centerX(), rocketRect.centerY(), ringRadius, ringPaint);
    }

    /**
     * For factor 0..1 the ring grows from 0 to half the bar height while fading out, and the
     * rocket shifts left by offset times shakeAmplitude. offset is a triangle wave that rises from
     * 0 to 1 by 0.25, returns to 0 by 0.5, reaches 1 at 0.75 and is 0 again at 1; e.g. factor 0.6
     * gives 4*0.6-2 = 0.4.
     */
    final void updateRocketShake(float factor) {
        ringRadius = ((int) (progressRect.height() / 2 * factor));
        ringPaint.setAlpha((int) ((1 - factor) * 255));
        float linear = linearInterpolator.getInterpolation(factor);
        float offset;
        if (factor < 0.25) {
            offset = 4 * linear;
        } else if (factor < 0.5) {
            offset = 4 * -linear + 2;
        } else if (factor < 0.75) {
            offset = 4 * linear - 2;
        } else {
            offset = 4 * -linear + 4;
        }

        rocketRect.right = (int) (rocketStartX - offset * shakeAmplitude);
        rocketRect.left = rocketRect.right - rocketBitmap.getWidth();
    }

    /**
     * Drains the bar from targetPercent to 0 on a decelerating curve: with target 73 and an
     * interpolated 0.5 the text shows 36. The colour blends from the target colour toward the
     * 0-percent colour, and the rocket, on an accelerating curve, moves until its right edge
     * reaches x 0.
     */
    final void updateProgress(float factor) {
        float decelerated = decelerator.getInterpolation(factor);
        currentPercent = (int) (targetPercent * (1 - decelerated));
        progressRect.right = percentToWidth(currentPercent);
        progressPaint.setColor(evaluatePercentColor(decelerated, true));
        percentTextX = computePercentTextX(progressRect.right, currentPercent, true);
        percentSignX = computePercentTextRight(progressRect.right, currentPercent, true);

        float fp = accelerator.getInterpolation(factor);
        rocketRect.right = (int) (rocketStartX * (1 - fp));
        rocketRect.left = rocketRect.right - rocketBitmap.getWidth();
    }

    /**
     * The smoke trails right of the rocket and always reaches at least the view's right edge.
     * Alpha stays full for the first half, then fades linearly; e.g. factor 0.75 gives fade 0.5
     * and alpha 127.
     */
    final void updateSmoke(float factor) {
        float clamped = factor < 0.5f ? 0.5f : factor;
        float fade = linearInterpolator.getInterpolation((clamped - 0.5f) * 2);
        smokeRect.left = rocketRect.right;
        smokeRect.right = smokeRect.left + smokeBitmap.getWidth();
        smokeRect.right = Math.max(smokeRect.right, width);
        smokePaint.setAlpha((int) (255 * (1 - fade)));
    }

    /**
     * Refills the bar from 0 on an overshoot curve, so currentPercent briefly passes its goal
     * before settling. forFake fills to targetPercent, with the colour running from the 0-percent
     * colour to the target colour; otherwise it fills to endPercent, blending from the 0-percent
     * colour to endPercent's colour.
     */
    final void updateEndProgress(float factor, boolean forFake) {
        factor = overshooter.getInterpolation(factor);
        if (forFake) {
            currentPercent = (int) (targetPercent * factor);
        } else {
            currentPercent = (int) (endPercent * factor);
        }

        progressRect.right = percentToWidth(currentPercent);
        if (forFake) {
            progressPaint.setColor(evaluatePercentColor(1 - factor, true));
        } else {
            progressPaint.setColor(evaluatePercentColor(factor, false));
        }

        percentTextX = computePercentTextX(progressRect.right, currentPercent, forFake);
        percentSignX = computePercentTextRight(progressRect.right, currentPercent, forFake);
    }

    /**
     * Brings the rocket back from the right: at factor 0 its right edge is width plus one bitmap
     * width, fully off screen, and at 1 it is back at rocketStartX.
     */
    final void updateRocketRise(float factor) {
        factor = linearInterpolator.getInterpolation(factor);
        rocketRect.right = (int) (rocketStartX + (width - rocketStartX + rocketBitmap.getWidth()) * (1 - factor));
        rocketRect.left = rocketRect.right - rocketBitmap.getWidth();
    }

    /**
     * A 2-second 0-to-1 run repeated 20 more times, about 42 seconds in all; stopLoopAnimation
     * cancels it and hides the ring.
     */
    private void startLoopAnimation() {
        loopAnimator = ValueAnimator.ofFloat(new float[] { 0, 1 });
        loopAnimator.addUpdateListener(new RocketPositionUpdateListener(this));
        loopAnimator.setDuration(2000L);
        loopAnimator.setRepeatMode(1);
        loopAnimator.setRepeatCount(20);
        loopAnimator.start();
    }

    final void stopLoopAnimation() {
        loopAnimator.cancel();
        ringPaint.setAlpha(0);
    }

    private void playFillAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0, 1 });
        animator.addUpdateListener(new RocketSizeUpdateListener(this));
        animator.addListener(new RocketAnimatorAdapter(this));
        // Each play method builds a fresh 0-to-1 animator with its own listener pair; only this
        // fill run is started from inside this class, by onClick.
        animator.setDuration(500L);
        animator.start();
    }

    final void playCompleteAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0, 1 });
        animator.addUpdateListener(new RocketRotationUpdateListener(this));
        animator.addListener(new RocketEndListener(this));
        animator.setDuration(1000L);
        animator.start();
    }

    final void playStartAnimation(boolean expand) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0, 1 });
        // expand goes to both listeners; setupViews always passes true.
        animator.addUpdateListener(new RocketRatioUpdateListener(this, expand));
        animator.addListener(new RocketExpandEndListener(this, expand));
        animator.setDuration(500L);
        animator.start();
    }

    final void playResetAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0, 1 });
        animator.addUpdateListener(new RocketValueUpdateListener(this));
        animator.addListener(new RocketFinishListener(this));
        animator.setDuration(500L);
        animator.start();
    }

    @Override
    public void onClick(View v) {
        // A click during a run is dropped. prepareFakeData must come before the fill animation so
        // endPercent and the alignment are set before any frame uses them.
        if (isAnimating()) {
            return;
        }

        setInAnim(true);
        prepareFakeData();
        playFillAnimation();
        StatisticsReporter.report("float_win_speed");
    }

    final void onRocketIdle() {
    }

    final void finishAnimation() {
        // Clears both flags so the next click and updateEndPercent work again, makes endPercent
        // the new start and recomputes the alignment for it; bus subscribers receive endPercent.
        setInAnim(false);
        setFakeDataPrepared(false);
        targetPercent = endPercent;
        updateAlignment(false);
        BCleanerApplication.getEventBus().post(new RocketProgressEvent(endPercent));
    }

    /**
     * Returns the pixel width of currentPercent's text in the large number paint.
     */
    private int measurePercent(int percent) {
        return (int) percentPaint.measureText(String.valueOf(currentPercent));
    }

    private boolean isAboveHalf(int percent) {
        return percent > 50;
    }

    /**
     * Maps a percent onto 83 percent of the view width; e.g. a width of 720 at 50 percent gives
     * 298.
     */
    private int percentToWidth(int percent) {
        return (int) (width * .83f * percent / 100);
    }

    /**
     * forFake picks targetAboveHalf, otherwise endAboveHalf. When the chosen flag is set, the text
     * ends rightPadding inside the bar edge; otherwise it starts leftPadding past it.
     */
    private int computePercentTextX(int right, int percent, boolean forFake) {
        int pctTextX = 0;
        if (forFake) {
            pctTextX = targetAboveHalf ? (right - rightPadding - measurePercent(percent)) : (right + leftPadding);
        } else {
            pctTextX = endAboveHalf ? (right - rightPadding - measurePercent(percent)) : (right + leftPadding);
        }

        return pctTextX;
    }

    private int computePercentTextRight(int right, int percent, boolean forFake) {
        int textRight = computePercentTextX(right, percent, forFake);
        textRight += measurePercent(percent);
        return textRight;
    }

    /**
     * Blends ProgressColors' colours for a percent scaled by 0.01 and for 0: forFake runs from the
     * target colour to the 0-percent colour, otherwise from the 0-percent colour to the end
     * colour.
     */
    private int evaluatePercentColor(float factor, boolean forFake) {
        int color = 0;
        if (forFake) {
            int startColor = ProgressColors.getColorForProgress(targetPercent * 0.01f);
            int endColor = ProgressColors.getColorForProgress(0);
            color = (Integer) colorEvaluator.evaluate(factor, startColor, endColor);
        } else {
            int startColor = ProgressColors.getColorForProgress(0);
            int endColor = ProgressColors.getColorForProgress(endPercent * 0.01f);
            color = (Integer) colorEvaluator.evaluate(factor, startColor, endColor);
        }

        return color;
    }

    private boolean isAnimating() {
        return inAnim;
    }

    private void setInAnim(boolean inAnim) {
        this.inAnim = inAnim;
    }

    private boolean isFakeDataPrepared() {
        return fakeDataPrepared;
    }

    private void setFakeDataPrepared(boolean fakeDataPrepared) {
        this.fakeDataPrepared = fakeDataPrepared;
    }
}

/*
 * Full-window view that draws a background bitmap at an animated alpha and turns touches into
 * actions on the search view and the black hole. A GestureDetector handles the gestures. A tap
 * while the black hole is inactive, or a fast downward fling while dragging is disabled, toggles
 * the search view. Scrolling starts DragTimer, and once the timer sets canDrop, finger positions
 * go to BlackHoleManager. On release, the drag ends in the hole if canDrop is set and either the
 * timer finished or the point is inside the hole; otherwise the notification shade is expanded and
 * the black hole destroyed.
 */
package com.zendetra.supers.booster.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.floatwindow.blackhole.BlackHoleManager;
import com.zendetra.supers.booster.floatwindow.blackhole.BlackHoleMetrics;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.AppUtils;

/**
 * 夜间模式
 *
 */
public class NightView extends View implements OnGestureListener {

    /**
     * 最小透明度
     */
    private static int minAlpha = 0;
    /**
     * 最大透明度
     */
    private static int maxAlpha = 255;

    private Context context;
    /**
     * 当前绘制透明度
     */
    int currentAlpha = minAlpha;
    /**
     * 透明度动画
     */
    private com.nineoldandroids.animation.ValueAnimator alphaAnimator;

    private final Rect srcRect = new Rect();

    private final Rect dstRect = new Rect();

    private final Paint paint = new Paint();

    private Bitmap bitmap;
    private BlackHoleManager blackHoleManager;
    private GestureDetector gestureDetector;

    private BlackHoleMetrics hitTester;

    /**
     * Set by DragTimer once 200 ms or less remain; no drag position reaches the black hole before
     * it is set.
     */
    boolean canDrop;
    /**
     * Set by DragTimer.onFinish about 300 ms after the first scroll; it lets a release outside the
     * hole still count as a drop.
     */
    boolean timerFinished;
    /**
     * Started on the first scroll of a gesture and cancelled in resetTouchState.
     */
    private CountDownTimer dragTimer = new DragTimer(this, 300L, 20L);
    /**
     * Keeps onScroll from restarting dragTimer on every scroll event of one gesture.
     */
    private boolean timerStarted;


    public NightView(Context context) {
        super(context);
        this.context = context;
        this.gestureDetector = new GestureDetector(context, this);
        // With long press disabled, holding the finger still before dragging does not stop later
        // onScroll calls.
        this.gestureDetector.setIsLongpressEnabled(false);

        try {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.float_hide_bg);
        } catch (OutOfMemoryError oom) {
            // without the background nothing is drawn
        }
        this.srcRect.left = 0;
        this.dstRect.left = 0;
        this.srcRect.top = 0;
        this.dstRect.top = 0;
        // If decoding failed, the rects stay zero-sized and onDraw skips drawing.
        if (this.bitmap != null) {
            this.srcRect.right = this.bitmap.getWidth();
            this.dstRect.right = this.bitmap.getWidth();
            this.srcRect.bottom = this.bitmap.getHeight();
            this.dstRect.bottom = this.bitmap.getHeight();
        }
        this.paint.setAlpha(minAlpha);

        this.hitTester = BlackHoleMetrics.getInstance(context);
        this.blackHoleManager = BlackHoleManager.getInstance(context);
        // Once the black hole reports hidden, ShowNightRunnable plays one fade cycle with repeat
        // count 0.
        this.blackHoleManager.setOnHidden(new ShowNightRunnable(this));

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Portrait and landscape take the same path: tear down the black hole and re-read display
        // metrics into DisplayUtil. Any other orientation value does nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            blackHoleManager.destroy();
            DisplayUtil.init(getContext());
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            blackHoleManager.destroy();
            DisplayUtil.init(getContext());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // dstRect is refreshed from the drawing rect on each frame, so the whole bitmap, as
            // given by srcRect, is stretched over the visible view.
            getDrawingRect(dstRect);
            paint.setAlpha(currentAlpha);
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector == null) {
            this.gestureDetector = new GestureDetector(context, this);
            this.gestureDetector.setIsLongpressEnabled(false);
        }
        // On ACTION_UP the detector returns true only when onSingleTapUp handled a tap, because
        // onFling always returns false. The release of a drag therefore falls through to the
        // switch below.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                // This break also skips resetTouchState, leaving the drag flags and timer as they
                // are.
                if (FloatWindowManager.hasSearchView(context)) {
                    break;
                }
                // Example: a drag released 150 ms in has canDrop set, since 150 ms remain, but
                // timerFinished not set. It therefore counts as a drop only if the point is inside
                // the hole.
                if (canDrop && (timerFinished || hitTester.isInsideHole(event.getRawX(), event.getRawY()))) {
                    if (canDrop) {
                        blackHoleManager.onDragEnd((int) event.getRawX(), (int) event.getRawY(), 1);
                    }
                } else {
                    // Any other release, such as a drag let go before canDrop is set, expands the
                    // notification shade and tears down the black hole.
                    AppUtils.expendNotification(context);
                    blackHoleManager.destroy();
                    StatisticsReporter.report("float_drop_not");
                }
                resetTouchState();
            }
            break;
            default:

                break;
        }
        return true;
    }

    /**
     * Clears the per-gesture drag state so the next scroll starts a fresh 300 ms timer.
     */
    private void resetTouchState() {
        canDrop = false;
        timerFinished = false;
        if (dragTimer != null) {
            dragTimer.cancel();
        }
        timerStarted = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FloatPreferences floatPreferences = FloatWindowManager.getInstance(context).getPreferences();
        // One-shot flag: it is cleared before the fade starts so the next attach does not replay
        // it. A repeat count of 5 plays the cycle six times.
        if (floatPreferences.getBoolean("need_unhide_animation_type", false)) {
            floatPreferences.putBoolean("need_unhide_animation_type", false);
            startFadeAnimation(5);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false lets ACTION_DOWN fall through to the switch, whose final return true
        // keeps the gesture's events coming to this view.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // If the black hole is active, returning false lets ACTION_UP reach the drop logic in
        // onTouchEvent.
        if (!blackHoleManager.isActive()) {
            dismissWindow();
            if (!FloatWindowManager.isSearchViewShown(context)) {
                StatisticsReporter.report("float_win_enter", 2);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!timerStarted) {
            dragTimer.start();
            timerStarted = true;
        }
        // Positions reach the black hole only after canDrop is set, and never while a search view
        // exists.
        if (!FloatWindowManager.hasSearchView(context) && canDrop) {
            blackHoleManager.onDragEnd((int) e2.getRawX(), (int) e2.getRawY(), 2);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Velocity is in pixels per second, and positive y is downward. Returning false leaves
        // ACTION_UP to the drop logic.
        if (!BlackHoleManager.dragEnabled && velocityY > 1000.0F) {
            dismissWindow();
            if (!FloatWindowManager.isSearchViewShown(context)) {
                StatisticsReporter.report("float_win_dow");
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, bitmap is null and onDraw draws nothing.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @SuppressLint("NewApi")
    public void startFadeAnimation(int repeatCount) {
        // Each cycle goes from minimum to maximum and back in 2000 ms. Repeat mode 1 restarts from
        // the first value, and a repeat count of n gives n plus 1 cycles.
        alphaAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{minAlpha, maxAlpha, minAlpha});
        alphaAnimator.setDuration(2000L);
        alphaAnimator.setRepeatCount(repeatCount);
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.setRepeatMode(1);
        alphaAnimator.addUpdateListener(new NightAlphaListener(this));
        alphaAnimator.start();
    }

    /**
     * Cancels any fade and, if needed, drops currentAlpha back to the minimum with one redraw. It
     * then shows the search view if hidden, or hides it if shown.
     */
    private void dismissWindow() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        if (currentAlpha != minAlpha) {
            currentAlpha = minAlpha;
            invalidate();
        }
        if (FloatWindowManager.isSearchViewShown(context)) {
            FloatWindowManager.hideSearchView(context);
        } else {
            FloatWindowManager.showSearchView(context);
        }
    }

}

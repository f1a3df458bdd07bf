/*
 * Runs the small floating memory window: it inflates the badge layout, drags the window as the
 * finger moves, snaps it to the nearer side on release and fades its background between full and
 * idle alpha. Touch positions go into rawX/rawY and are turned into window offsets that
 * moveHandler applies, while moveWindowTo and animateToEdge animate positions through listener
 * classes built with this view. A touch-down copies the window's layout params so that restoreSize
 * can put the window back after BlackHoleManager has used it. setParams must be called before the
 * window is attached, touched or rotated, because those paths read layoutParams directly. The view
 * joins the event bus in its constructor and leaves it on detach, and a disabling SwitchState
 * event restores the saved size.
 */
package com.zendetra.supers.booster.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.SwitchState;
import com.zendetra.supers.booster.floatwindow.blackhole.BlackHoleManager;
import com.zendetra.supers.booster.floatwindow.blackhole.BlackHoleMetrics;
import com.zendetra.supers.booster.floatwindow.guide.GuideWindow;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.log.Loger;

public class FloatWindowSmallView extends LinearLayout implements GestureDetector.OnGestureListener, StringParamListener {

    /**
     * Base distance for tap detection; the constructor turns it into tapSlopPx as a third of its
     * pixel size, 40 px at density 3.
     */
    private final int dragThresholdDp = 40;

    /**
     * Static copies of the inflated layout's declared width and height, shared with animateToEdge
     * (edge offsets) and getParamsY (vertical offset).
     */
    public static int sWindowWidth;
    public static int sWindowHeight;

    Context context;

    /**
     * Latest raw touch position; y has the status bar height taken off, as every y read in
     * onTouchEvent does.
     */
    float rawX;
    float rawY;

    /**
     * Touch point inside the view at touch-down, subtracted from raw positions so the window keeps
     * its grip point under the finger.
     */
    private float touchViewX;
    private float touchViewY;
    /**
     * Raw touch-down point, compared with the last position in onSingleTapUp to tell a tap from a
     * drag.
     */
    private float touchDownRawX;
    private float touchDownRawY;
    WindowManager.LayoutParams layoutParams;

    private GestureDetector gestureDetector;
    private ValueAnimator animator;
    private int orientation;

    /**
     * onDraw uses this as the alpha of the whole window layer; touches and attachment set it to
     * 255, and fadeToIdleAlpha animates it down to sIdleAlpha.
     */
    protected int backgroundAlpha = 255;
    public static int sIdleAlpha = 190;

    @SuppressLint("HandlerLeak")
    Handler moveHandler = new FloatHandler(this);

    private Point viewSize = new Point();
    View windowLayout;
    private BlackHoleManager blackHoleManager;
    private boolean grabbed = false;
    private boolean tapped = false;
    FloatWindowSmallTextView percentView;

    /**
     * True between gestures, so params are saved and BlackHoleManager is told only on the first
     * ACTION_DOWN before the next ACTION_UP.
     */
    private boolean ready = true;

    /**
     * Static cache shared by every instance; 0 means not yet found.
     */
    private static int sStatusBarHeight;

    float touchSlop = 0;
    float tapSlopPx = 0;

    FloatPreferences statsRecorder;

    /**
     * Returns false, so the constructor uses alphas 190 and 128.
     */
    private boolean isTranslucentDevice() {
        return false;
    }


    public FloatWindowSmallView(Context context) {
        super(context);

        this.context = context;

        if (isTranslucentDevice()) {
            backgroundAlpha = 255;
            sIdleAlpha = 255;
        } else {
            backgroundAlpha = 190;
            sIdleAlpha = 128;
        }

        BCleanerApplication.getEventBus().register(this);
        DisplayUtil.init(this.context);

        try {
            LayoutInflater.from(context).inflate(R.layout.float_window_small, this);

        } catch(Exception e){
            // If inflation throws, the constructor stops here and the window, percent view,
            // recorder and BlackHoleManager fields stay unset; the null checks in onStringSet and
            // onStringRemoved cover windowLayout.
            return;
        }

        windowLayout = findViewById(R.id.small_window_layout);
        // These are the sizes declared in the layout, not measured sizes, so they are known right
        // after inflation.
        sWindowWidth = windowLayout.getLayoutParams().width;
        sWindowHeight = windowLayout.getLayoutParams().height;
        viewSize.set(sWindowWidth, sWindowHeight);

        percentView = (FloatWindowSmallTextView) findViewById(R.id.percent);
        percentView.setMemoryPercent(FloatWindowManager.getMemoryPercent());
        // The percent view calls back into onStringSet and onStringRemoved as it picks its bar
        // side, so the window background follows the bar.
        percentView.setOnMoveToEdgeListener(this);

        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        tapSlopPx = Math.round(dragThresholdDp * getResources().getDisplayMetrics().density / 3);
        statsRecorder = FloatWindowManager.getInstance(this.context).getPreferences();
        blackHoleManager = BlackHoleManager.getInstance(this.context);
        blackHoleManager.setIconView(windowLayout);
        blackHoleManager.setOnShown(new ResetRunnable(this));
    }

    @Override
    public void onStringSet(String entry) {
        if (Loger.DEBUG)
            Loger.d("FloatWindowSmallView", "onRight entry =" + entry);

        if (windowLayout != null) {
            windowLayout.setBackgroundResource(R.drawable.float_small_window_bg);
        }
    }

    @Override
    public void onStringRemoved(String entry) {
        if (Loger.DEBUG)
            Loger.d("FloatWindowSmallView", "onLeft entry =" + entry);

        if (windowLayout != null)
            windowLayout.setBackgroundResource(R.drawable.float_small_window_bg_left);
    }

    /**
     * A window counts as at the right when curX is past three quarters of the screen width, e.g.
     * 810 on a 1080 px screen. Going into the hole slides it from curX to the right edge, or to
     * the right edge less 4/3 of the window width (1080 - 200 = 880 for a 150 px window). Coming
     * back runs the same range in reverse. The listeners apply the positions and finish up.
     */
    public void animateToEdge(boolean isToBlackHole, int curX, int curY, final boolean isDraggingToBlackHole) {
        int width = getResources().getDisplayMetrics().widthPixels;
        final boolean atRight;
        int right = width;
        if (curX > right * 3 / 4)
            atRight = true;
        else
            atRight = false;
        if (isToBlackHole) {
            AnimatorSet animatorSet = new AnimatorSet();

            ValueAnimator anim;
            if (atRight) {
                anim = ValueAnimator.ofInt(new int[]{curX, right});
            } else {
                anim = ValueAnimator.ofInt(new int[]{curX, right - sWindowWidth * 4 / 3});
            }
            anim.setDuration(400);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.addUpdateListener(new SlideInUpdateListener(this, atRight, curX, right, curY));
            anim.addListener(new HideEndListener(this, isDraggingToBlackHole));
            animatorSet.play(anim);
            animatorSet.start();
        } else {
            // Calls toggleNightView with false before sliding the window back out.
            FloatWindowManager.toggleNightView(context, false);

            AnimatorSet animatorSet = new AnimatorSet();

            ValueAnimator anim;
            if (atRight) {
                anim = ValueAnimator.ofInt(new int[]{right, curX});
            } else {
                anim = ValueAnimator.ofInt(new int[]{right - sWindowWidth * 4 / 3, curX});
            }
            anim.setDuration(400);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.addUpdateListener(new SlideOutUpdateListener(this, atRight, right, curX, curY));
            anim.addListener(new ShowEndListener(this, isDraggingToBlackHole, right, curY));
            animatorSet.play(anim);
            animatorSet.start();
        }

    }

    /**
     * Does nothing before setParams. Exceptions from WindowManager, such as updating a view that
     * is not attached, are caught and logged.
     */
    final void updateLayout() {
        if (layoutParams != null) {
            try {
                FloatWindowManager.getInstance(context).getWindowManager().updateViewLayout(this, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refreshes the DisplayUtil screen metrics, which snapToEdge and onSingleTapUp read.
        DisplayUtil.init(context);
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(context, this);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Saved so that moves arriving after a rotation in mid-gesture are ignored.
                orientation = getResources().getConfiguration().orientation;
                touchViewX = event.getX();
                touchViewY = event.getY();
                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY() - getStatusBarHeight();
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                backgroundAlpha = 255;
                invalidate();
                // Marks this moment under "smallwindow_sleep"; fadeToIdleAlpha and
                // onAttachedToWindow write the same key.
                statsRecorder.putLong("smallwindow_sleep", System.currentTimeMillis());

                if (ready) {
                    saveLayoutParams();
                    blackHoleManager.onDragMove((int) touchDownRawX, (int) touchDownRawY, 0);
                    ready = false;
                }
                GuideWindow.getInstance(BCleanerApplication.getAppContext()).hideAll();
                // GrabRunnable runs two seconds after the press and reports a grab only if no tap
                // was seen.
                BCleanerApplication.postToMainThreadDelayed(new GrabRunnable(), 2000);
                break;
            case MotionEvent.ACTION_UP:
                snapToEdge();
                ready = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move whose orientation differs from the one at touch-down is dropped, because
                // its coordinates belong to a different screen layout.
                if (orientation == getResources().getConfiguration().orientation) {
                    rawX = event.getRawX();
                    rawY = event.getRawY() - getStatusBarHeight();
                    float size = Math.max(event.getSize(), event.getPressure());
                    int xoffset = (int) (rawX - touchViewX);
                    int yoffset = (int) (rawY - touchViewY);
                    if (Loger.DEBUG) {
                        Loger.d("FloatWindowSmallView", "onMove.." + "mInViewX =" + touchViewX
                                + " mInScreenX =" + rawX + "mInViewY =" + touchViewY
                                + " mInScreenY=" + rawY + " xoffset =" + xoffset + " yoffset="
                                + yoffset);
                    }
                    int delta = Math.max(Math.abs(xoffset), Math.abs(yoffset));
                    sendMoveMessage();
                }
                break;

            default:
                break;
        }

        gestureDetector.onTouchEvent(event);

        return true;
    }

    /**
     * Works only after a touch-down has saved params; it copies back just width, height, x and y.
     * It then shows the view again one second later and destroys the BlackHoleManager state.
     */
    public void restoreSize() {
        if (savedLayoutParams != null) {
            layoutParams.width = savedLayoutParams.width;
            layoutParams.height = savedLayoutParams.height;
            layoutParams.x = savedLayoutParams.x;
            layoutParams.y = savedLayoutParams.y;
            updateLayout();
            windowLayout.postDelayed(new ShowViewRunnable(this),
                    1000);
            blackHoleManager.destroy();
        }

    }

    private class GrabRunnable implements Runnable {
        @Override
        public void run() {
            if (!grabbed) {
                StatisticsReporter.report("float_win_grab");
                grabbed = false;
            }
        }
    }

    private WindowManager.LayoutParams savedLayoutParams;

    /**
     * Builds a new LayoutParams object, so later edits to layoutParams do not change the saved
     * copy; layoutParams must already be set.
     */
    private void saveLayoutParams() {
        savedLayoutParams = new WindowManager.LayoutParams();
        savedLayoutParams.width = layoutParams.width;
        savedLayoutParams.height = layoutParams.height;
        savedLayoutParams.x = layoutParams.x;
        savedLayoutParams.y = layoutParams.y;
    }


    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    /**
     * Adds the window height to the last touch y, e.g. 500 + 150 = 650; when the height is unknown
     * (0) it adds 30 dp instead (90 px at density 3). A y of 0 is returned as it is.
     */
    public float getParamsY() {

        float posY = rawY;
        if (posY != 0) {
            if (sWindowHeight == 0)
                posY += Math.round(30 * getResources().getDisplayMetrics().density);
            else
                posY += sWindowHeight;
        }
        return posY;
    }

    /**
     * Message 1 carries the window's new top-left corner: the raw touch position less the grip
     * point, e.g. raw x 300 with grip 40 gives 260.
     */
    private void sendMoveMessage() {
        int xoffset = (int) (rawX - touchViewX);
        int yoffset = (int) (rawY - touchViewY);
        Message msg = moveHandler.obtainMessage();
        msg.what = 1;
        msg.arg1 = xoffset;
        msg.arg2 = yoffset;
        moveHandler.sendMessage(msg);
    }

    /**
     * Left of centre goes to x 0 with the left background, right of centre to the screen width
     * with the right background. A rawX of 0 or less, or exactly at the centre, keeps the target
     * at 0 and leaves the background unchanged.
     */
    private void snapToEdge() {
        int desX = 0;
        DisplayUtil.init(context);

        if (rawX > 0 && rawX < (DisplayUtil.screenWidth / 2)) {
            desX = 0;

            onStringRemoved("updataView");

        } else if (rawX > 0 && rawX > (DisplayUtil.screenWidth / 2)) {
            desX = DisplayUtil.screenWidth;

            onStringSet("updataView");
        }
        moveWindowTo(desX, rawY, 600, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All children are drawn into an offscreen layer with backgroundAlpha, which fades the
        // whole window together.
        canvas.saveLayerAlpha(0f, 0f, (float) getWidth(), (float) getHeight(),
                backgroundAlpha, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
    }

    /**
     * Animates over one second from the current alpha to sIdleAlpha; it does nothing when the
     * alpha is already idle.
     */
    public void fadeToIdleAlpha() {
        if (backgroundAlpha != sIdleAlpha) {
            animator = ValueAnimator.ofInt(new int[]{backgroundAlpha, sIdleAlpha});
            animator.addUpdateListener(new AlphaUpdateListener(this));
            animator.setDuration(1000);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
            animator.addListener(new EmptyAnimListener(this));
            statsRecorder.putLong("smallwindow_sleep", System.currentTimeMillis());
        }
    }


    /**
     * Values outside 0..255 are ignored and leave the current alpha as it is.
     */
    public void setBackgroundAlpha(int alpha) {
        if (alpha >= 0 && alpha <= 255) {
            backgroundAlpha = alpha;
            invalidate();
        }
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    /**
     * Reads the platform's internal status_bar_height dimen by reflection. If that fails the cache
     * stays 0, so the next call tries again, and the y values that depend on it are not shifted.
     */
    private int getStatusBarHeight() {
        if (sStatusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object object = c.newInstance();
                int height = (Integer) c.getField("status_bar_height").get(object);
                sStatusBarHeight = getResources().getDimensionPixelSize(height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sStatusBarHeight;
    }

    /**
     * Animates an integer from the current rawX to x with an accelerating curve.
     * MoveUpdateListener gets the target and the larger of the two current window offsets, and
     * SavePositionListener handles the end.
     */
    private void moveWindowTo(int x, float y, int duration, final boolean isSilent) {
        Loger.d("FloatWindowSmallView", "startMove to: [" + x + "," + y + "]");

        ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{(int) rawX, x});
        int xoffset = (int) (rawX - touchViewX);
        int yoffset = (int) (rawY - touchViewY);
        int delta = Math.max(Math.abs(xoffset), Math.abs(yoffset));
        valueAnimator.addUpdateListener(new MoveUpdateListener(this, x, y, delta));
        valueAnimator.addListener(new SavePositionListener(this, x, y));
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.start();
    }


    /**
     * Both orientation branches do the same work: restore the size if the black hole is active,
     * then pin the window to the side it was on. For example, with oldWidth 1080 and x 900 it
     * stays right, and in a 1920 px width with a 150 px window it moves to x 1770. Any other
     * orientation value changes nothing but still hides the guides.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Read before DisplayUtil.init; the side is decided against half of this width.
        int oldWidth = context.getResources().getDisplayMetrics().widthPixels;
        DisplayUtil.init(context);
        int winWidth = context.getResources().getDisplayMetrics().widthPixels;
        Loger.d("FloatWindowSmallView", "-------------------------");
        Loger.d("FloatWindowSmallView", "oldWidth: " + oldWidth);
        Loger.d("FloatWindowSmallView", "width: " + winWidth);
        Loger.d("FloatWindowSmallView", "mParams.x: " + layoutParams.x);
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            Loger.d("FloatWindowSmallView", "竖屏");
            if (BlackHoleManager.getInstance(context).isActive()) {
                Loger.d("FloatWindowSmallView", "BlackHoleBusy");
                restoreSize();
            }
            if (layoutParams.x < oldWidth / 2) {
                layoutParams.x = 0;
                onStringRemoved("updataView");
                Loger.d("FloatWindowSmallView", "mParams.x < oldWidth / 2");
            } else {
                layoutParams.x = winWidth - getWidth();
                onStringSet("updataView");
                Loger.d("FloatWindowSmallView", "mParams.x >");
            }
            updateLayout();
        } else if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            Loger.d("FloatWindowSmallView", "横屏");
            if (BlackHoleManager.getInstance(context).isActive()) {
                Loger.d("FloatWindowSmallView", "BlackHoleBusy");
                restoreSize();
            }
            if (layoutParams.x < oldWidth / 2) {
                layoutParams.x = 0;
                onStringRemoved("updataView");
                Loger.d("FloatWindowSmallView", "mParams.x < oldWidth / 2");
            } else {
                layoutParams.x = winWidth - getWidth();
                onStringSet("updataView");
                Loger.d("FloatWindowSmallView", "mParams.x >");
            }

            updateLayout();
        }

        GuideWindow.getInstance(BCleanerApplication.getAppContext()).hideAll();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A window already at x 0 or exactly at the right edge is not moved. Any other position
        // goes to the left if it is within the first quarter of the screen (under 270 on 1080 px),
        // otherwise to the right edge, over 500 ms.
        if (layoutParams.x != 0 && layoutParams.x != DisplayUtil.screenWidth - getWidth()) {
            if (layoutParams.x != 0 && layoutParams.x < DisplayUtil.screenWidth / 4) {
                moveWindowTo(0, layoutParams.y, 500, false);
            } else {
                moveWindowTo(DisplayUtil.screenWidth - getWidth(), layoutParams.y, 500, false);
            }
        }
        backgroundAlpha = 255;
        invalidate();
        // Fetched again here because the constructor may have returned before setting it.
        if (statsRecorder == null) {
            statsRecorder = FloatWindowManager.getInstance(context).getPreferences();
        }
        statsRecorder.putLong("smallwindow_sleep", System.currentTimeMillis());

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A removed window is never added again (FloatWindowManager makes a new one), so it
        // leaves the event bus here.
        BCleanerApplication.getEventBus().unregister(this);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap counts only if the last position is within tapSlopPx of the touch-down point on
        // both axes; longer movements are treated as drags.
        if (touchDownRawX >= rawX - tapSlopPx && touchDownRawX <= rawX + tapSlopPx
                && touchDownRawY <= rawY + tapSlopPx && touchDownRawY >= rawY - tapSlopPx) {
            // When the screen centre lies inside the hole, the manager gets two onDragMove calls
            // at that centre, with modes 2 then 1.
            if (BlackHoleMetrics.getInstance(context).isInsideHole(DisplayUtil.screenWidth / 2, DisplayUtil.screenHeight / 2)) {
                blackHoleManager.onDragMove(DisplayUtil.screenWidth / 2, DisplayUtil.screenHeight / 2, 2);
                blackHoleManager.onDragMove(DisplayUtil.screenWidth / 2, DisplayUtil.screenHeight / 2, 1);
            }
            backgroundAlpha = 255;

            grabbed = true;
            tapped = true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * The event bus delivers this on the main thread. A disabled switch restores the saved window
     * size and hides the guide windows.
     */
    public void onEventMainThread(SwitchState event) {
        if (!event.isEnabled()) {
            restoreSize();
            GuideWindow.getInstance(context).hideAll();
        }
    }

}

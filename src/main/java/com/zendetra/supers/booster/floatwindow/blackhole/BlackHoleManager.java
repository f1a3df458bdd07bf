/*
 * Singleton that turns drag coordinates of a floating bubble into black-hole overlay behaviour:
 * onDragMove and onDragEnd classify each point with BlackHoleMetrics and tell BlackHoleView to
 * spin and follow, suck in, stop, or slide back, tracking progress in an int state. A release
 * inside the suction range starts a boost whose results arrive through BoostCallbackAdapter into
 * items and progress. The view then calls back onShow, onPause, onResume, onToast, onCancel and
 * onStop, which drive the icon fly-in, dismissal, the toast and the onShown/onHidden hooks, and
 * return state to -1.
 */
package com.zendetra.supers.booster.floatwindow.blackhole;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.FloatWindowBooster;
import com.zendetra.supers.booster.function.toast.BoostAdToastController;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

import java.util.List;

public class BlackHoleManager implements BlackHoleCallback {

    /**
     * Created by the first getInstance call and then reused; its context is the one passed on that
     * first call.
     */
    private static BlackHoleManager instance;

    /**
     * Gates onDragMove and, through BlackHoleMetrics, isNearEdge and isInsideHole; when false
     * every drag-move event is ignored.
     */
    public static boolean holeEnabled = true;

    /**
     * Gates onDragEnd and, through BlackHoleMetrics, isWithinHole.
     */
    public static boolean dragEnabled = true;

    private Context context;

    private BlackHoleView view;

    private Runnable onShown;

    private Runnable onHidden;

    /**
     * Created anew in onShow with 5 and read by onToast to schedule the toast for progress.
     */
    BoostAdToastController progressCounter;

    /**
     * 当前交互状态：-1 空闲，0 靠近黑洞，1 离开黑洞，2 吸入中，3 回弹动画中
     */
    private int state = -1;

    private BlackHoleMetrics metrics;

    /**
     * Filled by BoostCallbackAdapter.onAppsLoaded and passed to showIcons in onShow; when null or
     * empty, showIcons calls onPause at once.
     */
    List<RunningAppModel> items;

    /**
     * Amount reported by onRamBoosted, stored as a float.
     */
    float progress;

    private View bubbleView;

    /**
     * True once a vibration fired during the current stay inside the suction range; cleared on
     * leaving it so the next entry vibrates again.
     */
    private boolean vibrated = false;

    private final FloatWindowBooster.BoostCallback boostListener = new BoostCallbackAdapter(this);

    private BlackHoleManager(Context context) {
        this.context = context;
        initView();
        metrics = BlackHoleMetrics.getInstance(context);
    }

    /**
     * Later calls ignore their context and return the first instance.
     */
    public static BlackHoleManager getInstance(Context context) {
        if (instance == null) {
            instance = new BlackHoleManager(context);
        }
        return instance;
    }

    public void setIconView(View view) {
        this.bubbleView = view;
    }

    /**
     * ACTION_DOWN is ignored. Branch order matters: a release inside the suction range sucks
     * first, otherwise isNearEdge picks between following with the spinning hole and stopping it.
     * With width 1080, innerMargin is 108, so x = 500 gives edgeDistance 392 and follows, while x
     * = 50 gives -58 and stops.
     */
    public void onDragMove(int x, int y, int action) {
        if (holeEnabled) {
            if (view == null) {
                initView();
            }
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP && metrics.isInsideHole(x, y)) {
                    startBoost();
                    view.startSuck(x, y);
                    state = 2;
                } else if (metrics.isNearEdge(x)) {
                    // startSpin attaches the overlay, so it runs only when entering state 0, not
                    // on every move.
                    if (state != 0) {
                        view.startSpin(x, y);
                        if (bubbleView != null) {
                            bubbleView.setVisibility(View.INVISIBLE);
                        }
                    }

                    if (metrics.isInsideHole(x, y)) {
                        if (!vibrated) {
                            vibrate(context);
                            vibrated = true;
                        }
                    } else {
                        vibrated = false;
                    }
                    view.updatePosition(x, y);
                    state = 0;
                } else if (!metrics.isNearEdge(x)) {
                    if (state != 1) {
                        view.stopSpin();
                        if (bubbleView != null) {
                            bubbleView.setVisibility(View.VISIBLE);
                        }
                    }
                    vibrated = false;
                    state = 1;
                    // resetState puts state back to -1 at once, so later moves in this branch run
                    // stopSpin and show the bubble again; detach skips window removal when already
                    // detached.
                    resetState();
                }
            }
        }
    }

    /**
     * Refreshes DisplayUtil first because animateBack reads screenWidth. Events are ignored in
     * state 2 (sucking) or 3 (sliding back) until a callback resets it.
     */
    public void onDragEnd(int x, int y, int action) {
        DisplayUtil.init(context);
        if (dragEnabled && state != 2 && state != 3) {
            if (view == null) {
                initView();
            }
            if (action != MotionEvent.ACTION_DOWN) {
                // A release outside the suction range slides the hole from (x, y) to (screenWidth,
                // 0), the top-right corner; state 3 lasts until onCancel.
                if (action == MotionEvent.ACTION_UP && !metrics.isInsideHole(x, y)) {
                    view.animateBack(x, y, DisplayUtil.screenWidth, 0);
                    state = 3;
                    StatisticsReporter.report("hid_sus_drag");
                } else if (action == MotionEvent.ACTION_UP && metrics.isInsideHole(x, y)) {
                    startBoost();
                    view.startSuck(x, y);
                    state = 2;
                    StatisticsReporter.report("hid_sus_bla");
                } else if (metrics.isWithinHole(x, y)) {
                    if (state != 0) {
                        view.startSpin(x, y);
                        if (bubbleView != null) {
                            bubbleView.setVisibility(View.INVISIBLE);
                        }
                    }

                    if (metrics.isInsideHole(x, y)) {
                        if (!vibrated) {
                            vibrate(context);
                            vibrated = true;
                        }
                    } else {
                        vibrated = false;
                    }
                    view.updatePosition(x, y);
                    state = 0;
                } else if (!metrics.isWithinHole(x, y)) {
                    if (state != 1) {
                        view.stopSpin();
                        if (bubbleView != null) {
                            bubbleView.setVisibility(View.VISIBLE);
                        }
                    }
                    vibrated = false;
                    state = 1;
                    resetState();
                }
            }
        }
    }

    /**
     * Each call builds a new overlay view; destroy leaves view null and the drag handlers call
     * this again on the next event.
     */
    public void initView() {
        view = new BlackHoleView(context);
        view.setCallback(this);
    }

    /**
     * Clearing the callback before detaching keeps the old view's listeners, which check callback
     * for null, from reaching this manager.
     */
    public void destroy() {
        if (view != null) {
            resetState();
            view.setCallback(null);
            view.detach();
            view = null;
        }
    }

    /**
     * The listener is set before loadRunningApps so onAppsLoaded and onRamBoosted reach
     * BoostCallbackAdapter.
     */
    public void startBoost() {
        BoostManager.getInstance().getAccessibilityBoost().setCallback(boostListener);
        BoostManager.getInstance().getAccessibilityBoost().loadRunningApps();
    }

    @Override
    public void onShow() {
        StatisticsReporter.report("float_win_rate");
        view.showIcons(items);
        progressCounter = new BoostAdToastController(5);
        progressCounter.prepareAd();
    }

    @Override
    public void onPause() {
        view.onEnterComplete();
    }

    @Override
    public void onResume() {
        view.onExitComplete();
    }

    @Override
    public void onToast() {
        StatisticsReporter.report("float_win_toast");
        progressCounter.scheduleDisplay(progress);
        if (onShown != null) {
            onShown.run();
        }
        state = -1;
    }

    @Override
    public void onCancel() {
        state = -1;
        if (onHidden != null) {
            onHidden.run();
        }
    }

    @Override
    public void onStop() {
        resetState();
    }

    /**
     * 重置状态
     */
    private void resetState() {
        state = -1;
    }

    /**
     * 判断黑洞交互动画是否启动
     */
    public boolean isActive() {
        // True in states 0, 2 and 3; state 1 is reset to -1 in the same call that sets it, so it
        // is never seen here.
        return state != -1;
    }

    public void setOnShown(Runnable onShown) {
        this.onShown = onShown;
    }

    public void setOnHidden(Runnable onHidden) {
        this.onHidden = onHidden;
    }

    /**
     * Vibrates for 50 ms.
     */
    public void vibrate(Context context) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(50);
    }
}

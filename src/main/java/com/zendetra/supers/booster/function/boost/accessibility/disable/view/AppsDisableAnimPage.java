/*
 * Shows the app-disabling progress in a single full-screen system overlay window and, once the
 * work is finished, reveals a result page through an expanding circle. show() inflates the layout
 * and adds it to the WindowManager. hide() removes the window, unregisters the bus subscriber and
 * stops the child animations, and only one instance exists between those two calls. The
 * constructor registers AnimPageEventHandler, whose events fill the app lists and set the two
 * readiness flags. startDoneIfReady then inflates the done page, and AnimPageUpdateListener plus
 * drawChild paint it clipped to a circle until the reveal ends and the process page is hidden.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.LongEvaluator;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.core.AppContext;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.appmanager.model.AppItem;
import com.zendetra.supers.booster.function.boost.accessibility.model.DisableBackEvent;
import com.zendetra.supers.booster.function.boost.animation.RadiusAnimation;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class AppsDisableAnimPage extends FrameLayout implements CommonTitle.TitleBackListener {
    /**
     * Non-null exactly between show and hide; isShowing reads it.
     */
    private static AppsDisableAnimPage instance;

    private Context context;
    private WindowManager windowManager;
    private LayoutInflater layoutInflater;

    CommonTitle titleBar;
    AppsDisableProcessAnimPage processAnimPage;
    private AppsDisableDoneAnimPage doneAnimPage;
    private Paint paint;
    private BitmapShader shader;
    /**
     * Only marks that the drawing cache has already been wrapped in the shader; nothing is drawn
     * into it.
     */
    private Canvas canvas;
    RadiusAnimation revealAnim;

    /**
     * appsToDisable is replaced by each AppList event, and its size becomes the done page's
     * success count.
     */
    final List<AppItem> appsToDisable = new ArrayList<AppItem>();
    final List<AppItem> finishedApps = new ArrayList<AppItem>();
    private int enabledAppsCount;

    private final Object eventSubscriber = new AnimPageEventHandler(this);

    boolean enabledAppsReady;
    boolean allAppsReady;
    boolean waitingToStop = false;

    public AppsDisableAnimPage(Context context) {
        super(context);
        init();
    }

    public AppsDisableAnimPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AppsDisableAnimPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        context = new AppContext(getContext());
        // Registered during construction, so events can arrive before the window is added; release
        // is the only place it is unregistered.
        BCleanerApplication.getEventBus().register(eventSubscriber);

        // The store must already hold an Integer under this key, because the value is cast and
        // unboxed; it is the total used for the speed-up percentage.
        enabledAppsCount = (Integer) SharedDataStore.get("key_accessibilitty_all_enabled_apps_count");

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        processAnimPage = (AppsDisableProcessAnimPage) layoutInflater
                .inflate(R.layout.boost_disable_apps_process_layout, AppsDisableAnimPage.this, false);
        // Index 0 keeps the process page below the done page, which is added later at index 1.
        addView(processAnimPage, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleBar = (CommonTitle) findViewById(R.id.apps_disable_title_layout);
        titleBar.setTitleName(context.getString(R.string.app_manager));
        titleBar.setBackGroundTransparent();
        titleBar.setOnBackListener(this);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // While the reveal runs, the done page is not drawn normally. Instead, a circle of the
        // current radius is filled with a shader over the page's drawing cache, so only the part
        // inside the circle shows over the process page.
        if (doneAnimPage != null && child == doneAnimPage && revealAnim != null && !revealAnim.hasEnded()) {
            //draw clip done layout
            if (this.canvas == null) {
                // The cache can be null before the done page has been laid out; the circle is then
                // skipped and retried on a later frame.
                Bitmap viewBmp = doneAnimPage.getDrawingCache();
                if (viewBmp != null) {
                    this.canvas = new Canvas();
                    this.canvas.setBitmap(viewBmp);

                    //shader draw
                    shader = new BitmapShader(viewBmp,
                            Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    paint.setShader(shader);
                }
            }
            if (this.canvas != null) {
                // Here canvas is the method parameter, which shadows the field, so the circle is
                // drawn to the screen canvas.
                canvas.save();
                canvas.drawCircle(revealAnim.centerX, revealAnim.centerY, revealAnim.currentRadius, paint);
                canvas.restore();
            }
            return false;
        }

        //draw normal layout
        if (revealAnim != null && revealAnim.hasEnded()) {
            revealAnim = null;
            shader = null;
            paint = null;

            doneAnimPage.setDrawingCacheEnabled(false);
            doneAnimPage.destroyDrawingCache();

            //hide process page.
            processAnimPage.setVisibility(INVISIBLE);
        }

        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public void onBack() {
        // An open ad card takes the first back press. Otherwise the back press is forwarded as a
        // DisableBackEvent, and the wait tip is shown first while waitingToStop is set.
        if (doneAnimPage != null && doneAnimPage.isAdReady()) {
            doneAnimPage.closeAd();
        } else {
            if (waitingToStop && processAnimPage != null) {
                processAnimPage.showWaitToStop();
            }

            BCleanerApplication.postEvent(new DisableBackEvent());
            StatisticsReporter.report("pre_back_cli");
        }
    }

    //show done anim page once the app list and the all-apps-processed event have both arrived.
    final void startDoneIfReady() {
        // The doneAnimPage check makes this one-shot; whichever readiness event arrives second
        // triggers the done animation.
        if (doneAnimPage != null || !enabledAppsReady || !allAppsReady) {
            return;
        }
        startDoneAnim();
    }

    //done animation start
    private void startDoneAnim() {
        doneAnimPage = (AppsDisableDoneAnimPage) layoutInflater
                .inflate(R.layout.boost_disable_apps_done_layout, AppsDisableAnimPage.this, false);
        doneAnimPage.showResult(enabledAppsCount, appsToDisable.size());
        addView(doneAnimPage, 1);

        doneAnimPage.setDrawingCacheEnabled(true);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);

        revealAnim = new RadiusAnimation();
        revealAnim.setDuration(600);
        int l = 0;
        int t = 0;
        int r = getWidth();
        int b = getHeight();
        // Centers the reveal on the page; for example, a 1080 by 1920 page gives setup(540, 960,
        // 1080, 1920).
        revealAnim.setup(l + (r - l) / 2, t + (b - t) / 2, r - l, b - t);

        // Counts elapsed time from 0 up to the 600 ms duration, and the listener feeds each value
        // to revealAnim.
        ValueAnimator anim = ValueAnimator.ofObject(new LongEvaluator(),
                new Object[]{0, revealAnim.getDuration()});
        anim.setDuration(revealAnim.getDuration());
        anim.addUpdateListener(new AnimPageUpdateListener(this));
        anim.start();

        //done page shown event
        StatisticsReporter.report("pre_can_cli");
    }

    @SuppressLint("NewApi")
    private void addOverlay() {
        // TYPE_SYSTEM_ALERT needs the system alert window permission. NOT_FOCUSABLE together with
        // NOT_TOUCH_MODAL lets key focus and touches outside the window go to the windows behind
        // it, and the window is locked to portrait.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | ColorStatusBarUtil.getTransparentStatusBarFeature()
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.alpha = 1;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        windowManager.addView(AppsDisableAnimPage.this, params);
    }

    private void removeOverlay() {
        windowManager.removeView(AppsDisableAnimPage.this);
    }

    private void release() {
        BCleanerApplication.getEventBus().unregister(eventSubscriber);
        if(processAnimPage != null){
            processAnimPage.reset();
        }
        if(doneAnimPage != null){
            doneAnimPage.stopAnim();
        }
    }

    @SuppressLint("InflateParams")
    public static void show(Context context) {
        if (isShowing()) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the view becomes the root of its own window.
        instance = (AppsDisableAnimPage) layoutInflater.inflate(
                R.layout.boost_disable_apps_layout, null, false);
        instance.addOverlay();
    }

    public static void hide() {
        if (!isShowing()) {
            return;
        }
        instance.removeOverlay();
        instance.release();
        instance = null;
    }

    public static boolean isShowing() {
        return instance != null;
    }
}

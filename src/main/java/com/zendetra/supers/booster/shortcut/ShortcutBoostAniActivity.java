/*
 * Plays a boost animation laid over the launcher icon or widget that started it, then shows a
 * boost-result toast with an ad. onCreate registers the activity as the accessibility booster's
 * callback and loads running apps. onRamBoosted stores the elapsed time and starts the boost, and
 * when the animation scene calls onAnimFinished the result toast is scheduled with that time. The
 * activity finishes once the ad is displayed or the activity stops, and onDestroy releases the
 * animation view and drops the booster callback. Entry and exit transitions are both suppressed,
 * so the animation appears in place over the icon.
 */
package com.zendetra.supers.booster.shortcut;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimView;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.FloatWindowBooster;
import com.zendetra.supers.booster.function.toast.BoostAdToastController;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.List;

public class ShortcutBoostAniActivity extends Activity implements FloatWindowBooster.BoostCallback,
        BoostAdToastController.ToastAdListener, ShortcutAniCallback {

    private AnimView animView;
    private BoostAdToastController boostHelper;
    /**
     * Guards onAnimFinished so the result toast is scheduled at most once, even if the scene
     * reports completion more than once.
     */
    private boolean started = false;
    private View rootView;
    /**
     * Boost duration from onRamBoosted, handed to the toast; it stays 0 if the animation ends
     * before onRamBoosted has been called.
     */
    private float elapsedTime;
    /**
     * Chooses which statistics event showBoostResult reports; setupAnimation sets it from the
     * launch extra.
     */
    private boolean isShortcutLaunch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No entry transition, so the full-window animation shows up directly over the icon.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_shortcut_boost_ani);
        applyImmersiveWindow();
        // The callback is registered before loading starts, so the booster can call back into this
        // activity for that load; onReset and onDestroy clear it again.
        BoostManager.getInstance().getAccessibilityBoost().setCallback(this);
        BoostManager.getInstance().getAccessibilityBoost().loadRunningApps();

        rootView = findViewById(R.id.shortcut_boost_ani_root);
        animView = (AnimView) findViewById(R.id.shortcut_boost_animview);
        // Needs rootView and animView, so it must run after both are looked up.
        setupAnimation();

        boostHelper = new BoostAdToastController(4);
        // The ad is prepared while the animation runs, so it has time to load before
        // showBoostResult schedules its display.
        boostHelper.prepareAd();
    }

    /**
     * Picks the scene from the "Request_Code" extra: "Widget" gets ShortcutBoostView with padding
     * around the widget, while any other value, including no extra, gets PaddedShortcutBoostView
     * sized to the icon. If the intent has source bounds, the root view is resized and moved to
     * cover them; otherwise the layout's own size is kept.
     */
    private void setupAnimation() {
        String animType = getIntent().getStringExtra("Request_Code");
        if ("Widget".equals(animType)) {
            Loger.i("tom", "Widget");
            isShortcutLaunch = false;

            StatisticsReporter.report("wig_acc_cli");
            ShortcutBoostView boostView = new ShortcutBoostView(this);
            boostView.setCallback(this);
            animView.setAnimScene(boostView);

            Rect bounds = getIntent().getSourceBounds();
            if (bounds != null) {
                // Widget bounds grow by pd on each side: bounds of 100x80 with pd 10 give 120x100,
                // and each side is then raised to at least shortcut_boost_length.
                int pd = (int)getResources().getDimension(R.dimen.shortcut_boost_padding);
                int width = bounds.width() + pd * 2;
                int height = bounds.height() + pd * 2;

                Loger.i("tom", "Widget...h....w....." + width + "---" + height);

                int minLength = (int)getResources().getDimension(R.dimen.shortcut_boost_length);
                width = Math.max(width, minLength);
                height = Math.max(height, minLength);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.gravity = Gravity.NO_GRAVITY;
                // Margins shift left and up by pd so the enlarged box stays centred on the widget;
                // subtracting the status bar height turns screen coordinates into window
                // coordinates.
                params.leftMargin = bounds.left - pd;
                params.topMargin = bounds.top - getStatusBarHeight() - pd;
                rootView.setLayoutParams(params);
            }

        } else {
            Loger.i("tom", "Shortcut");
            isShortcutLaunch = true;
            StatisticsReporter.report("key_cli");
            PaddedShortcutBoostView boostView = new PaddedShortcutBoostView(this);
            boostView.setCallback(this);
            animView.setAnimScene(boostView);

            Rect bounds = getIntent().getSourceBounds();
            if (bounds != null) {
                // Icon bounds are used without padding; only the minimum size and the status bar
                // offset are applied.
                int width = bounds.width();
                int height = bounds.height();
                Loger.i("tom", "h....w....." + width + "---" + height);

                int minLength = (int)getResources().getDimension(R.dimen.shortcut_boost_length);
                width = Math.max(width, minLength);
                height = Math.max(height, minLength);
                Loger.i("tom", "h....w...2222.." + width + "---" + height);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.gravity = Gravity.NO_GRAVITY;
                params.leftMargin = bounds.left;
                params.topMargin = bounds.top - getStatusBarHeight();
                rootView.setLayoutParams(params);
            }
        }
    }

    /**
     * Returns the status bar height only below API 19. From 19 on, applyImmersiveWindow lets the
     * window draw under the status bar, so screen-space source bounds already match window space
     * and 0 is returned. It also returns 0 when the system has no such dimen.
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (resourceId > 0 && Build.VERSION.SDK_INT < 19) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @SuppressLint("NewApi")
    private void applyImmersiveWindow() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
            w.setNavigationBarColor(Color.TRANSPARENT);

            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void onAppsLoaded(List<RunningAppModel> apps) {
    }

    @Override
    public void onRamBoosted(long elapsed) {
        // The time is stored first so it is ready for showBoostResult; the last mode is set before
        // startBoost is called.
        elapsedTime = elapsed;
        BoostManager.getInstance().setLastMode(6);
        BoostManager.getInstance().getAccessibilityBoost().startBoost();
    }

    @Override
    public void onAnimFinished() {
        if (!started) {
            started = true;
            showBoostResult();
        }
    }

    @Override
    public void onAdDisplayed() {
        // Once the ad is up, the activity closes.
        finish();
    }

    @Override
    public void onAdDismissed() {
    }

    private void showBoostResult() {
        // The listener is set just before scheduling so onAdDisplayed can close the activity;
        // elapsedTime holds what onRamBoosted stored, or 0 if it has not been called yet.
        boostHelper.setListener(this);
        boostHelper.scheduleDisplay(elapsedTime);
        if (isShortcutLaunch) {
            StatisticsReporter.report("key_toa_show", 2);
        } else {
            StatisticsReporter.report("wig_toa_show");
        }
    }

    @Override
    public void onReset() {
        // Detaches from the booster when it resets, so later booster events do not reach this
        // activity.
        BoostManager.getInstance().getAccessibilityBoost().setCallback(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends it, so a later launch starts a new animation instead of resuming
        // an old one.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit animation is suppressed on every finish path: ad
        // displayed, stop, or any other caller.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the animation view and clears the booster callback so the booster no longer
        // holds this activity.
        animView.release();
        BoostManager.getInstance().getAccessibilityBoost().setCallback(null);
    }

}

/*
 * Explains intruder capture and asks for the camera grant. launch marks the explainer as seen and
 * starts this screen as a new task from the application context. The button hides the explanation,
 * shows the CameraAuthTip overlay and schedules RefreshShotInfoRunnable. handleCameraCheck checks
 * the camera permission and, either at once or after a one-second delay, passes the result to
 * recordCameraAuthAndFinish. That method reports it, stores it as the intruder setting and closes
 * the screen. Tapping outside the dialog, or pressing back, fades the cover out instead.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.function.applock.view.CameraAuthTip;
import com.zendetra.supers.booster.function.applock.view.CameraPermissionCheckView;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.util.time.TimeProtectHelper;

public class IntruderShotInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so one flag serves all instances. It is true only when the screen was opened through
     * launchFromFind.
     */
    private static boolean findMode = false;
    private RelativeLayout coverBg;
    private CameraAuthTip lockOverlay;
    private TextView button;
    private View layout;
    private LinearLayout dialog;
    private CameraPermissionCheckView permissionDialog;
    private SettingsCache prefs;
    private TimeProtectHelper clickGuard = new TimeProtectHelper(3000L);

    public static void launch() {
        SettingsCache settingsCache = AppComponents.getInstance().getSettingsCache();
        if (!settingsCache.getBoolean("key_is_enter_intruder_show_page", false)) {
            settingsCache.putBoolean("key_is_enter_intruder_show_page", true);
        }
        Context applicationContext = BCleanerApplication.getAppContext().getApplicationContext();
        Intent intent = new Intent(applicationContext, IntruderShotInfoActivity.class);
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
        // non-activity context such as the application context.
        intent.addFlags(268435456);
        applicationContext.startActivity(intent);
        // startActivity returns before the screen is created, so launchFromFind can still set the
        // flag to true before any click reads it.
        findMode = false;
    }

    public static void launchFromFind() {
        launch();
        StatisticsReporter.report(new StatisticsBean("lock_find_gui_show"));
        // Set after launch, because launch resets the flag to false.
        findMode = true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Machine.HAS_SDK_KITKAT) {
            // Translucent status bar and translucent navigation bar flags, applied only on KitKat
            // and later.
            getWindow().addFlags(67108864);
            getWindow().addFlags(134217728);
        }
        setContentView(R.layout.activity_intruder_shot_info);
        this.layout = findViewById(R.id.intruder_shot_info_layout);
        this.prefs = AppComponents.getInstance().getSettingsCache();
        this.coverBg = (RelativeLayout) findViewById(R.id.intruder_shot_info_cover_bg);
        ColorStatusBarUtil.appendStatusBarTopPadding(this.coverBg);
        this.dialog = (LinearLayout) findViewById(R.id.intruder_shot_info_dialog);
        this.button = (TextView) findViewById(R.id.intruder_shot_info_btn);
        // The dialog gets a listener that does nothing, so taps on it are used up there and do not
        // reach coverBg behind it, which would close the screen.
        this.dialog.setOnClickListener(this);
        this.coverBg.setOnClickListener(this);
        this.button.setOnClickListener(this);
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "lock_gui_show";
        StatisticsReporter.report(bean);
        this.permissionDialog = new CameraPermissionCheckView(this);
        this.lockOverlay = CameraAuthTip.create(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.lockOverlay.hide();
    }

    @Override
    public void onBackPressed() {
        fadeOutAndExit();
    }

    /**
     * Fades the cover from opaque to clear over 150 ms. fillAfter keeps it clear, and the listener
     * is given this activity for when the fade ends. If coverBg is null, nothing happens, so back
     * is ignored.
     */
    private void fadeOutAndExit() {
        if (this.coverBg != null) {
            Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(150);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new FinishOnAnimationEndListener(this));
            this.coverBg.startAnimation(alphaAnimation);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(this.button)) {
            // The guard is built with 3000 ms, so repeated taps in quick succession do not run
            // this block again.
            if (this.clickGuard.isNeedToUpdate()) {
                this.prefs.getBoolean("key_has_check_camera_permission", false);
                Loger.d("IntruderShotInfo", "click ok");
                // 8 is View.GONE: the explanation is removed so the overlay takes its place. The
                // refresh runnable is posted one second later.
                this.layout.setVisibility(8);
                this.lockOverlay.show();
                BCleanerApplication.postToMainThreadDelayed(new RefreshShotInfoRunnable(this), 1000);
            }
            // The find-click event is reported on every button tap from the find path, even when
            // the guard skipped the block above.
            if (findMode) {
                StatisticsReporter.report(new StatisticsBean("lock_find_gui_cli"));
                return;
            }
            return;
        } else if (view.equals(this.coverBg)) {
            fadeOutAndExit();
            return;
        } else if (view.equals(this.dialog)) {
            return;
        } else {
            return;
        }
    }

    /**
     * Despite its name, delayCheck holds whether intruder capture is on. The start time and
     * permission result are captured now, so a delayed report still measures from this moment.
     */
    final void handleCameraCheck() {
        boolean delayCheck = AppComponents.getInstance().getAppPreferences().isIntruderOn();
        long currentTimeMillis = System.currentTimeMillis();
        boolean checkPermission = this.permissionDialog.checkPermission();
        if (delayCheck) {
            BCleanerApplication.postToMainThreadDelayed(new DelayedShotInfoRunnable(this, currentTimeMillis, checkPermission), 1000);
        } else {
            recordCameraAuthAndFinish(currentTimeMillis, checkPermission, false);
        }
        reportFindClicked();
    }

    private void reportFindClicked() {
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "lock_find_cli";
        bean.entrance = String.valueOf(2);
        StatisticsReporter.report(bean);
    }

    // Reports the camera permission result (2 = delayed, 1 = granted, 0 = denied) and closes
    void recordCameraAuthAndFinish(long startTime, boolean granted, boolean delayed) {
        this.permissionDialog.close();
        this.lockOverlay.hide();
        StatisticsBean statisticsBean = new StatisticsBean("lock_cam_aut");
        statisticsBean.entrance = "1";
        // delayed is checked first and wins over granted. For example, delayed=true with
        // granted=false gives tab "2".
        if (delayed) {
            statisticsBean.tab = "2";
        } else if (granted) {
            statisticsBean.tab = "1";
        } else {
            statisticsBean.tab = "0";
        }
        // Time since startTime in ms. For example, start 1000 and now 1450 give "450".
        statisticsBean.remark = "" + (System.currentTimeMillis() - startTime);
        StatisticsReporter.report(statisticsBean);
        this.prefs.putBoolean("key_has_check_camera_permission", true);
        AppLockSettings.getInstance().setIntruderEnabled(granted);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the permission view again, for when the screen is destroyed without going through
        // recordCameraAuthAndFinish.
        this.permissionDialog.close();
        Loger.d("IntruderShotInfo", "onDestroy");
    }
}

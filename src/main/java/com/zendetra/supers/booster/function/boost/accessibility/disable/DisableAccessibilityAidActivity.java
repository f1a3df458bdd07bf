/*
 * Hosts the foreground screen for a batch run that disables apps through the accessibility
 * service. onCreate reads the app list from SharedDataStore, shows the AppsDisableAnimPage overlay
 * and starts a DisableProgressController on it, while a BackToHomeMonitor, a phone-state receiver
 * and event-bus subscriptions watch for ways the run must end. Bus events set the openAppManager
 * and uninstallInProgress flags, and handleBack uses them to choose between simply closing and
 * reopening AppManagerActivity. onDestroy undoes what onCreate set up and clears the app-lock busy
 * flag.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.BackToHomeMonitor;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.appmanager.activity.AppManagerActivity;
import com.zendetra.supers.booster.function.appmanager.model.AppItem;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.boost.accessibility.BoostAccessibilityService;
import com.zendetra.supers.booster.function.boost.accessibility.model.AppGroups;
import com.zendetra.supers.booster.function.boost.accessibility.model.DisableAnimPageCloseEvent;
import com.zendetra.supers.booster.function.boost.accessibility.model.DisableBackEvent;
import com.zendetra.supers.booster.function.boost.accessibility.model.DisableInterruptedEvent;
import com.zendetra.supers.booster.function.boost.accessibility.model.OpenAppManagerEvent;
import com.zendetra.supers.booster.function.boost.accessibility.model.PackageNameHolder;
import com.zendetra.supers.booster.function.boost.accessibility.model.ResetBackHomeCountEvent;
import com.zendetra.supers.booster.function.boost.accessibility.model.TextHolder;
import com.zendetra.supers.booster.function.boost.accessibility.disable.view.AppsDisableAnimPage;
import com.zendetra.supers.booster.function.functionad.event.AdClickEvent;
import com.zendetra.supers.booster.function.functionad.event.AdIntentEvent;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.List;

public class DisableAccessibilityAidActivity extends BaseActivity implements BackToHomeMonitor.OnBackToHomeListener {
    /**
     * Read from SharedDataStore in onCreate; null or empty makes the activity finish at once, and
     * onDestroy sets it back to null.
     */
    private List<AppItem> disableApps = null;
    /**
     * Guards stopAccessibilityBoost so BoostAccessibilityService.startDisable runs at most once
     * per activity instance, however many exit paths reach it.
     */
    private boolean serviceStarted = false;
    /**
     * Set by OpenAppManagerEvent and cleared by AppGroups; when true at back handling, the
     * activity opens AppManagerActivity instead of only closing.
     */
    private boolean openAppManager = false;
    /**
     * Stays null when there was nothing to disable; otherwise created and started in onCreate and
     * released in onDestroy.
     */
    private DisableProgressController disableTask = null;
    /**
     * Set by handleBack, which has already hidden the overlay or handed over to
     * AppManagerActivity, so onDestroy must not hide it again.
     */
    private boolean skipAnimPage = false;
    /**
     * True between a TextHolder event and the next PackageNameHolder event; DisableBackEvent uses
     * it to pass uninstalling=true to handleBack.
     */
    private boolean uninstallInProgress = false;
    /**
     * Set only on the uninstalling branch of DisableBackEvent, so once that branch runs every
     * later DisableBackEvent is ignored; the ordinary branch leaves it false.
     */
    private boolean backPressHandled = false;
    private PhoneStateReceiver phoneStateReceiver = null;
    private BackToHomeMonitor controller;
    /**
     * Written with 1 by onBackToHome, 2 by DisableBackEvent and 3 by onBackPressed, so it holds
     * the exit path that ran last.
     */
    private int exitReason = 0;
    /**
     * Held in a field so the same instance registered in onCreate can be unregistered in
     * onDestroy.
     */
    private final MainEventListener<AdClickEvent> backHomeListener = new BackHomeListener(this);

    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Loger.d("jdoe DisableAccessibilityAidActivity","onCreate");
        BoostAccessibilityService.setBoostMode(2);
        View root = getLayoutInflater().inflate(
                R.layout.act_accessibility_boost_aid, null);
        // Navigation-bar hiding applies only where Machine reports HONEYCOMB or later and isMX is
        // true; other devices keep the default system UI.
        if (Machine.HAS_SDK_HONEYCOMB) {
            if (Machine.isMX()) {
                root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
        setContentView(root);
        // Registers this activity for the onEventMainThread handlers below; the monitor reports
        // returns to the home screen through onBackToHome.
        BCleanerApplication.getEventBus().register(this);
        registerPhoneStateReceiver();
        controller = new BackToHomeMonitor(this.getApplicationContext());
        controller.setListener(this);
        controller.start();

        // The app list arrives through SharedDataStore under this key rather than through the
        // intent extras.
        disableApps =
                (List<AppItem>) SharedDataStore
                        .get("key_accessibility_disable_app");
        // With nothing to disable the activity finishes while disableTask stays null, but the rest
        // of onCreate still runs, so onDestroy has a monitor and receiver to tear down.
        if (disableApps == null || disableApps.isEmpty()) {
            finish();
        } else {
            // The overlay goes up before the controller starts, so it covers the screen from the
            // first disable step.
            AppsDisableAnimPage.show(this.getApplicationContext());
            disableTask = new DisableProgressController(this, disableApps);
            disableTask.startAll();
        }
        // Keeps the display on while this window is visible, so the run is not cut short by the
        // screen sleeping.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Marks the app lock busy for the whole run; onDestroy sets it back to false.
        AppLockManager.getInstance().setBusy(true);
        BCleanerApplication.getEventBus().register(backHomeListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Loger.d("jdoe DisableAccessibilityAidActivity","onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // disableTask is null when onCreate finished early because the list was empty.
        if (disableTask != null) {
            disableTask.release();
        }
        unregisterPhoneStateReceiver();
        BCleanerApplication.getEventBus().unregister(this);
        // controller is assigned in onCreate before any early finish, so it is non-null here.
        controller.stop();
        disableApps = null;
        if (!skipAnimPage) {
            AppsDisableAnimPage.hide();
        }
        AppLockManager.getInstance().setBusy(false);
        BCleanerApplication.getEventBus().unregister(backHomeListener);
    }

    @Override
    public void onBackToHome() {
        Loger.d("jdoe DisableAccessibilityAidActivity","onBackHome");

        // A run that has not finished every app is reported as interrupted before the activity
        // leaves.
        if (disableTask != null && !disableTask.isAllDone()) {
            BCleanerApplication.postEvent(new DisableInterruptedEvent());
        }

        exitReason = 1;
        // Stopping the monitor first prevents further callbacks while the activity sends the user
        // to the launcher and finishes.
        controller.stop();
        stopAccessibilityBoost();
        AppUtils.gotoLauncher(this);
        finish();
    }

    /**
     * Calls BoostAccessibilityService.startDisable only on the first call; later calls from other
     * exit paths do nothing.
     */
    private void stopAccessibilityBoost() {
        if (!serviceStarted) {
            serviceStarted = true;
            BoostAccessibilityService.startDisable(this);
        }
    }

    @Override
    public void onBackPressed() {
        Loger.d("jdoe DisableAccessibilityAidActivity","onBackPressed");
        // Records the hardware back path, then shares the non-uninstalling back logic with the
        // ad-click listener.
        exitReason = 3;
        handleBack(false);
    }

    @SuppressLint("InlinedApi")
    final void handleBack(boolean uninstalling) {
        Loger.d("jdoe DisableAccessibilityAidActivity","handleBack" + uninstalling);

        if (disableTask != null && !disableTask.isAllDone()) {
            BCleanerApplication.postEvent(new DisableInterruptedEvent());
        }

        // A call after finishing has begun only reposts the interrupted event; the closing work
        // itself runs once.
        if (!isFinishing()) {
            skipAnimPage = true;
            // Without openAppManager the overlay is hidden here and the activity simply finishes.
            if (!openAppManager) {
                AppsDisableAnimPage.hide();
                finish();
            } else {
                stopAccessibilityBoost();
                Intent managerIntent =
                        new Intent(getApplicationContext(),
                                AppManagerActivity.class);
                // Exactly one of two boolean extras is set: delay_close_float_view for an ordinary
                // back, wait_app_uninstall when an uninstall was in progress.
                if (!uninstalling) {
                    managerIntent.putExtra(
                            "delay_close_float_view", true);
                } else {
                    managerIntent.putExtra(
                            "wait_app_uninstall", true);
                }

                // Starting from the application context requires NEW_TASK; CLEAR_TOP removes
                // activities above an existing AppManagerActivity and TASK_ON_HOME places the home
                // screen behind the new task.
                managerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                managerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                managerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                managerIntent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);

                getApplicationContext().startActivity(managerIntent);
                finish();
            }
        }
    }

    @Override
    public void finish() {
        Loger.d("jdoe DisableAccessibilityAidActivity","finish()");
        super.finish();
        // Passing 0 and 0 removes the closing transition for every path that calls finish.
        overridePendingTransition(0, 0);
        if (openAppManager) {
        }
    }

    // --------------event--------------

    public void onEventMainThread(OpenAppManagerEvent event) {
        // Switches back handling to the AppManagerActivity branch until an AppGroups event clears
        // it.
        openAppManager = true;
    }

    public void onEventMainThread(ResetBackHomeCountEvent event) {
        if (controller != null) {
            // Resets the BackToHomeMonitor counter to 0.
            controller.setCount(0);
        }
    }

    /**
     * Marks the end of an uninstall: the monitor count is reset and uninstallInProgress cleared,
     * so a later DisableBackEvent takes the ordinary branch again.
     */
    public void onEventMainThread(PackageNameHolder event) {
        Loger.d("jdoe DisableAccessibilityAidActivity","DisableAccessibilityUninstallFinishEvent");
        if (controller != null) {
            controller.setCount(0);
        }
        uninstallInProgress = false;
    }

    public void onEventMainThread(TextHolder event) {
        // Marks an uninstall as started, which changes how the next DisableBackEvent is handled.
        uninstallInProgress = true;
    }

    public void onEventMainThread(AppGroups event) {
        Loger.d("jdoe DisableAccessibilityAidActivity","DisableAccessibilityAllAppDoneEvent");
        // Ends app-manager mode, so later back handling only closes the activity.
        openAppManager = false;
    }

    public void onEventMainThread(AdIntentEvent event) {
        // Finishes and hides the overlay without setting skipAnimPage, so onDestroy calls hide a
        // second time.
        finish();
        AppsDisableAnimPage.hide();
    }

    public void onEventMainThread(DisableAnimPageCloseEvent event) {
        finish();
        AppsDisableAnimPage.hide();
    }

    public void onEventMainThread(DisableBackEvent event) {
        Loger.d("jdoe DisableAccessibilityAidActivity","DisableAppPageTitleBackClickedEvent" + backPressHandled + " " + uninstallInProgress);
        // Trace: with uninstallInProgress true, the first event sets backPressHandled and calls
        // handleBack(true), and any later event is ignored; with it false, handleBack(false) runs
        // on each event and backPressHandled stays false.
        if (!backPressHandled) {
            exitReason = 2;
            if (!uninstallInProgress) {
                this.handleBack(false);
            } else {
                backPressHandled = true;
                this.handleBack(true);
            }
        }
    }

    private void registerPhoneStateReceiver() {
        Loger.e("jdoe DisableAccessibilityAidActivity","resgiteBroast");
        // Registered in onCreate and removed in onDestroy; the null check there covers a receiver
        // that was never created.
        phoneStateReceiver = new PhoneStateReceiver();
        IntentFilter filter = new IntentFilter();
        // This literal equals TelephonyManager.ACTION_PHONE_STATE_CHANGED, the action onReceive
        // compares against.
        filter.addAction("android.intent.action.PHONE_STATE");
        this.registerReceiver(phoneStateReceiver, filter);
    }

    private void unregisterPhoneStateReceiver() {
        if (phoneStateReceiver != null) {
            this.unregisterReceiver(phoneStateReceiver);
        }
    }

    /**
     * Inner rather than static so it can call the activity's stopAccessibilityBoost and finish.
     */
    class PhoneStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Loger.e("jdoe DisableAccessibilityAidActivity","onReceive");
            if (intent != null) {
                String action = intent.getAction();
                if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    int state = tm.getCallState();
                    // Only RINGING ends the run: the service is stopped, the overlay hidden and
                    // the activity finished, while OFFHOOK and IDLE change nothing.
                    switch (state) {
                        case TelephonyManager.CALL_STATE_RINGING:
                            stopAccessibilityBoost();
                            AppsDisableAnimPage.hide();
                            finish();
                            break;
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:
                            break;
                    }
                } else if ("android.provider.Telephony.SMS_RECEIVED".equals(action)) {
                    // Same shutdown sequence as for an incoming call.
                    stopAccessibilityBoost();
                    AppsDisableAnimPage.hide();
                    finish();
                }
            }
        }

    }

}

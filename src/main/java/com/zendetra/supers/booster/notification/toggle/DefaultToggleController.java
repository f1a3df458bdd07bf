/*
 * Drives the toggle-bar notification and carries out its buttons' actions. It builds a persistent
 * notification whose buttons come back here as numbered clicks through onRestoreState. Each click
 * is filtered by preferences, delayed 200 ms and dispatched by number to open the app, boost
 * memory, open the camera, flashlight or calculator, or switch Wi-Fi, mobile data, auto-rotate,
 * ringer mode or the boost switch. A broadcast receiver, a settings observer and trial events on
 * the event bus all lead back to onStartToggle or onStopToggle, which repost or cancel
 * notification id 2 so its icons follow current device state.
 */
package com.zendetra.supers.booster.notification.toggle;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.TrialCheck;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.FloatWindowBooster;
import com.zendetra.supers.booster.function.menu.FastClickGuard;
import com.zendetra.supers.booster.notification.toggle.panel.action.ToggleActions;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.NetworkUtil;
import com.zendetra.supers.booster.util.QuickClickGuard;
import com.zendetra.supers.booster.util.device.Machine;

import java.lang.reflect.Method;

public class DefaultToggleController extends ToggleNotifier {

    /**
     * Bound to the looper of the thread that constructs this controller; scheduleAction posts
     * delayed clicks to it.
     */
    private Handler handler = new Handler();

    private ToggleBoostController toggleHelper;
    /**
     * Kept as one instance so each memory boost registers the same bridge;
     * BoostStateBridge.onReset clears it again.
     */
    private final FloatWindowBooster.BoostCallback boostCallback = new BoostStateBridge(this);

    /**
     * Rejects repeated memory-boost clicks inside the 2000 ms window set in the constructor.
     */
    private QuickClickGuard clickGuard;
    private BroadcastReceiver stateReceiver = new ToggleStateReceiver(this);
    /**
     * Used only by the reflective mobile-data getter and setter on releases before Lollipop.
     */
    private ConnectivityManager connectivityManager;

    DefaultToggleController(Context context) {
        super(context);
        connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Watches the mobile_data and auto-rotate settings so changes made outside the app also
        // refresh the notification.
        registerSettingsObservers();

        // Wi-Fi state, ringer mode, Wi-Fi network and data-connection changes all go to
        // stateReceiver; the data action has no constant here and is given as a raw string.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction("android.intent.action.ANY_DATA_STATE");
        getContext().registerReceiver(stateReceiver, filter);

        // Registration is what lets onEventMainThread(TrialCheck) receive trial events.
        BCleanerApplication.getEventBus().register(this);

        clickGuard = new QuickClickGuard();
        clickGuard.setLimitTime(2000L);
        toggleHelper = new ToggleBoostController(getContext());
    }

    /**
     * Builds a fresh notification with newly built toggle views on every call, so icons reflect
     * device state at the time of the call.
     */
    public Notification startForegroundCompat() {

        // If the string lookup throws, title stays null and the ticker falls back to an empty
        // string.
        String title = null;
        try {
            title = getContext().getResources().getString(R.string.notification_toggle_open);
        } catch (Exception e) {

        }

        Notification notification = new Notification();
        notification.icon = R.drawable.notification_common_icon_speed;

        if (title != null) {
            notification.tickerText = title;
        } else {
            notification.tickerText = "";
        }

        ToggleRemoteViewsBuilder builder = new ToggleRemoteViewsBuilder(getContext());
        notification.contentView = builder.createViews();
        // FLAG_NO_CLEAR keeps the notification from being removed by the user's clear-all action.
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_HIGH_PRIORITY;
        notification.when = System.currentTimeMillis() + 1471228928L;
        setNotificationPriority(notification, 2);

        return notification;
    }

    @Override
    public void onToggleChanged() {

    }

    @Override
    public void onRestoreState(Bundle extras) {
        // Null extras are ignored. A missing key reads as 0 from Bundle.getInt, which means the
        // open-app action.
        if (extras != null) {
            int which = extras.getInt("extra_key_which_click");
            scheduleAction(which);
        }
    }

    @Override
    protected void onStartToggle() {
        // Nothing is posted before Honeycomb or while the notification preference is off;
        // otherwise id 2 is posted again with current icons.
        if (Machine.HAS_SDK_HONEYCOMB && AppComponents.getInstance().getAppPreferences().isNotificationToggle()) {
            postNotification(startForegroundCompat(), 2);
        }
    }

    @Override
    protected void onStopToggle() {
        cancelNotification(2);
    }

    private void scheduleAction(int which) {
        // Clicks are dropped unless the notification setting is on and either the boost switch is
        // on or the click is the switch-on action.
        if ((which == 5 || AppComponents.getInstance().getAppPreferences().isNotificationToggleZSpeedOn()) && AppComponents.getInstance().getAppPreferences().isNotificationToggle()) {
            // Example: with the notification preference on and the boost switch off, click 10 is
            // dropped, click 5 passes, and it runs 200 ms later through DelayedToggleAction.
            handler.postDelayed(new DelayedToggleAction(which), 200);
        }
    }

    /**
     * Carries one click number from scheduleAction to dispatchClick on the handler.
     */
    private class DelayedToggleAction implements Runnable {

        private int action = 0;

        public DelayedToggleAction(int action) {
            this.action = action;
        }

        @Override
        public void run() {
            dispatchClick(action);
        }
    }

    /**
     * Numbers match ToggleRemoteViewsBuilder.bindClickIntents: 0 is the icon area, 1 to 5 are page
     * one's slots and 6 to 10 are page two's. Any other number does nothing.
     */
    private void dispatchClick(int extra) {
        switch (extra) {
            case 0:
                stopForegroundNotification();
                break;
            case 1:
                isServiceAttached();
                break;
            case 2:
                hasActiveNotification();
                break;
            case 3:
                onFlashlightClick();
                break;
            case 4:
                onShortcutClick();
                break;
            case 5:
                onBoostSwitchOn();
                break;
            case 6:
                onWifiClick();
                break;
            case 7:
                onMobileDataClick();
                break;
            case 8:
                onAutoRotateClick();
                break;
            case 9:
                onRingerModeClick();
                break;
            case 10:
                onBoostSwitchOff();
                break;
        }
    }

    /**
     * Reports statistic value 11 for click 0, then opens the app.
     */
    public void stopForegroundNotification() {
        StatisticsReporter.report("notice_fun_cli", 11);
        openMainPage();
    }

    public void isServiceAttached() {

        // A click within 2000 ms of the last accepted one is ignored entirely, with no statistic
        // reported.
        if (!clickGuard.isQuickClick(1)) {
            StatisticsReporter.report("notice_fun_cli", 1);
            boostMemory();
        }
    }

    public void hasActiveNotification() {
        StatisticsReporter.report("notice_fun_cli", 2);
        openCamera();
    }

    public void onFlashlightClick() {
        StatisticsReporter.report("notice_fun_cli", 3);
        toggleFlashlight();
    }

    public void onShortcutClick() {
        StatisticsReporter.report("notice_fun_cli", 4);
        ToggleActions.openCalculator(getContext());
    }

    public void onBoostSwitchOn() {
        StatisticsReporter.report("notice_fun_cli", 5);
        StatisticsReporter.report("notice_fun_two");

        // Saving the switch as on lets clicks other than 5 pass scheduleAction; the repost shows
        // the new state.
        AppComponents.getInstance().getAppPreferences().setNotificationToggleZSpeedOn(true);
        onStartToggle();
    }

    public void onWifiClick() {
        StatisticsReporter.report("notice_fun_cli", 6);

        // The target is the opposite of the current Wi-Fi state. If the fast-click guard in
        // setWifiEnabled rejects the call, nothing changes.
        boolean enable = !NetworkUtil.isWifiOK(getContext());
        setWifiEnabled(enable);
        // Reposts straight away, so the icon shows whatever isWifiOK reports when the views are
        // rebuilt.
        onStartToggle();
    }

    public void onMobileDataClick() {
        StatisticsReporter.report("notice_fun_cli", 7);
        // No repost here: a change to the mobile_data setting reaches SettingsObserver, which
        // calls onStartToggle.
        toggleMobileData();
    }

    public void onAutoRotateClick() {
        StatisticsReporter.report("notice_fun_cli", 8);
        // As with mobile data, the accelerometer-rotation observer triggers the repost.
        toggleAutoRotate();
    }

    public void onRingerModeClick() {
        StatisticsReporter.report("notice_fun_cli", 9);
        cycleRingerMode();
        onStartToggle();
    }

    public void onBoostSwitchOff() {
        StatisticsReporter.report("notice_fun_cli", 10);
        StatisticsReporter.report("notice_fun_one");

        // After this, only click 5 passes scheduleAction until the switch is turned on again.
        AppComponents.getInstance().getAppPreferences().setNotificationToggleZSpeedOn(false);
        onStartToggle();
    }

    private void openMainPage() {
        BCleanerApplication.openApp(getContext());

        try {
            collapseStatusBar(getContext());
        } catch (Exception e) {
        }
    }

    private void boostMemory() {
        // Closes the notification shade, then starts loading running apps; the booster reports
        // back through boostCallback.
        collapseStatusBar(getContext());
        registerBoostCallback();
    }

    private void registerBoostCallback() {
        // The callback is set before loading starts so the bridge is in place for the results.
        BoostManager.getInstance().getAccessibilityBoost().setCallback(boostCallback);
        BoostManager.getInstance().getAccessibilityBoost().loadRunningApps();
    }

    public void openCamera() {
        // Any failure, such as no app handling the still-image camera action, is swallowed after
        // the shade has already closed.
        try {
            collapseStatusBar(getContext());
            Intent intent = new Intent();
            intent.setAction("android.media.action.STILL_IMAGE_CAMERA");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {

        }
    }

    public void toggleFlashlight() {
        // A click that FastClickGuard reports as too fast does nothing.
        if (!FastClickGuard.isFastClick()) {
            FlashlightController flashlightController = FlashlightController.getInstance(getContext());
            if (flashlightController.hasFlash()) {
                // The controller's enabled field picks the direction, and the repost makes the
                // flashlight icon follow it.
                if (flashlightController.enabled) {
                    flashlightController.turnOff();
                } else {
                    flashlightController.turnOn();
                }
                onStartToggle();
            } else {

                // Without a flash, only a toast is shown and the notification is not reposted.
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.notification_toggle_noflash), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Not named updateForeground: that name would override ToggleNotifier's trial handler.
    public void setWifiEnabled(boolean isActive) {
        WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        // A null WifiManager, or a click that FastClickGuard rejects, leaves Wi-Fi unchanged.
        if (wifiManager != null) {
            if (!FastClickGuard.isFastClick()) {
                wifiManager.setWifiEnabled(isActive);
            }
        }
    }

    public void toggleAutoRotate() {
        ContentResolver resolver = getContext().getContentResolver();
        try {
            // A stored value of 1 means rotation is on, and the opposite value is written. If the
            // setting doesn't exist, the exception is logged and nothing is written.
            boolean enabled = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1 ? true : false;
            Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
            Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION,
                    enabled ? 0 : 1);
        } catch (SettingNotFoundException e) {
            e.printStackTrace();
        }

    }

    public void cycleRingerMode() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Cycles normal to vibrate to silent and back to normal; any other mode is left unchanged.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        }
    }

    private void toggleMobileData() {
        // From Lollipop on, it opens the system data-usage settings screen from a fixed intent URI
        // instead of switching data directly; failures are logged.
        if (Machine.HAS_SDK_LOLLIPOP) {

            collapseStatusBar(getContext());

            try {
                Intent intent = Intent.parseUri("#Intent;action=android.intent.action.MAIN;category=com.android.settings.SHORTCUT;launchFlags=0x200000;component=com.android.settings/.Settings%24DataUsageSummaryActivity;end", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();

            }

        } else {
            // Older releases flip the state through ConnectivityManager methods found by
            // reflection. If the getter fails, it reads as false, so the setter is asked to enable
            // data.
            boolean state = !invokeBooleanGetter("getMobileDataEnabled");
            invokeBooleanSetter("setMobileDataEnabled", state);
        }
    }

    /**
     * Looks up a no-argument method by name on the connectivity manager's runtime class; any
     * lookup or invocation exception is logged and false is returned.
     */
    private boolean invokeBooleanGetter(String methodName) {
        Class cmClass = connectivityManager.getClass();
        Boolean state = false;
        try {
            Method method = cmClass.getMethod(methodName);
            state = (Boolean) method.invoke(connectivityManager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return state;
    }

    private void invokeBooleanSetter(String methodName, boolean state) {
        Class cmClass = connectivityManager.getClass();
        Class[] argClasses = new Class[1];
        // The parameter type must be the primitive boolean for getMethod to match the target
        // signature.
        argClasses[0] = boolean.class;
        try {
            Method method = cmClass.getMethod(methodName, argClasses);
            method.invoke(connectivityManager, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered through the event bus registration in the constructor: a trial event shows the
     * notification, anything else cancels it.
     */
    public void onEventMainThread(TrialCheck trialCheck) {
        boolean isTrial = trialCheck.isTrial();
        if (isTrial) {
            onStartToggle();
        } else {
            onStopToggle();
        }
    }

    public static void collapseStatusBar(Context context) {
        try {
            // Reaches the statusbar service by reflection: API 16 and below use collapse, later
            // releases collapsePanels. Any failure is only logged.
            Object statusBarService = context.getSystemService("statusbar");
            Method collapse;

            if (Build.VERSION.SDK_INT <= 16)
                collapse = statusBarService.getClass().getMethod("collapse");
            else
                collapse = statusBarService.getClass().getMethod("collapsePanels");
            collapse.invoke(statusBarService);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void registerSettingsObservers() {
        // With a null handler, ContentObserver delivers onChange on a binder thread.
        ContentObserver observer = new SettingsObserver(this, null);
        ContentResolver resolver = getContext().getContentResolver();
        // notifyForDescendants is false, so only changes to these exact URIs are reported.
        resolver.registerContentObserver(Settings.Secure.getUriFor("mobile_data"), false, observer);
        resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, observer);
    }
}

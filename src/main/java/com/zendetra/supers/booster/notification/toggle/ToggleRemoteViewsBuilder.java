/*
 * Builds the custom notification views for the toggle bar: an icon area and five slots whose
 * images and click targets depend on the isNotificationTogglePage preference. Page one shows
 * boost, camera, flashlight, calculator and a right arrow; page two shows live Wi-Fi, mobile data,
 * auto-rotate and ringer state plus a left arrow. Each click becomes a PendingIntent to
 * GuardService carrying an extra_key_which_click number, the same key
 * DefaultToggleController.onRestoreState reads. The builder keeps nothing between calls except the
 * connectivity manager it fetches for reading mobile data.
 */
package com.zendetra.supers.booster.notification.toggle;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.widget.RemoteViews;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.service.GuardService;
import com.zendetra.supers.booster.util.NetworkUtil;

import java.lang.reflect.Method;

public class ToggleRemoteViewsBuilder {

    private Context context;
    /**
     * Set by isMobileDataOn just before each reflective read.
     */
    private ConnectivityManager connectivityManager;

    public ToggleRemoteViewsBuilder(Context context) {
        this.context = context;
    }

    public RemoteViews createViews() {

        // Icons and click bindings each read the page preference, so both follow the same page as
        // long as it doesn't change between the two calls.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notification_toggle_layout);
        updateIcons(rv);
        bindClickIntents(rv);
        return rv;
    }

    private void updateIcons(RemoteViews rv) {
        // State lookups use the application context, not the context passed to the constructor.
        Context context = BCleanerApplication.getAppContext();
        // false selects page one, with the fixed action icons.
        if (!AppComponents.getInstance().getAppPreferences().isNotificationTogglePage()) {
            rv.setImageViewResource(R.id.notice_toggle_one, R.drawable.notification_toggle_boost);
            rv.setImageViewResource(R.id.notice_toggle_two, R.drawable.notification_toggle_camera);

            FlashlightController flashlightController = FlashlightController.getInstance(context);
            // Only the flashlight slot on page one reflects live state, taken from
            // FlashlightController's enabled field.
            if (flashlightController.enabled) {
                rv.setImageViewResource(R.id.notice_toggle_three, R.drawable.notification_toggle_flashlight_on);
            } else {
                rv.setImageViewResource(R.id.notice_toggle_three, R.drawable.notification_toggle_flashlight_off);
            }

            rv.setImageViewResource(R.id.notice_toggle_four, R.drawable.notification_toggle_cal);
            rv.setImageViewResource(R.id.notice_toggle_five, R.drawable.notification_toggle_right);
        } else {
            if (NetworkUtil.isWifiOK(context)) {
                rv.setImageViewResource(R.id.notice_toggle_one, R.drawable.notification_toggle_wifi_on);
            } else {
                rv.setImageViewResource(R.id.notice_toggle_one, R.drawable.notification_toggle_wifi_off);
            }

            if (isMobileDataOn()) {
                rv.setImageViewResource(R.id.notice_toggle_two, R.drawable.notification_toggle_mobile_on);
            } else {
                rv.setImageViewResource(R.id.notice_toggle_two, R.drawable.notification_toggle_mobile_off);
            }

            try {
                context.getContentResolver();
                // A value of 1 means rotation is on, which shows the unlocked icon; 0 shows the
                // locked icon. If the setting is missing, the slot keeps the layout's default
                // image.
                boolean enabled = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;

                if (enabled) {
                    rv.setImageViewResource(R.id.notice_toggle_three, R.drawable.notification_toggle_lock_off);
                } else {
                    rv.setImageViewResource(R.id.notice_toggle_three, R.drawable.notification_toggle_lock_on);
                }
            } catch (SettingNotFoundException e) {
                e.printStackTrace();
            }

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            int ringerMode = audioManager.getRingerMode();
            // Any other ringer mode leaves slot four with the layout's default image.
            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                rv.setImageViewResource(R.id.notice_toggle_four, R.drawable.notification_toggle_noise);
            } else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                rv.setImageViewResource(R.id.notice_toggle_four, R.drawable.notification_toggle_no_noise);
            } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                rv.setImageViewResource(R.id.notice_toggle_four, R.drawable.notification_toggle_shake);
            }

            rv.setImageViewResource(R.id.notice_toggle_five, R.drawable.notification_toggle_left);
        }
    }

    private void bindClickIntents(RemoteViews rv) {
        Context context = BCleanerApplication.getAppContext();
        // The icon area always sends click 0, with request code 6, whichever page is shown.
        Intent openMainIntent = GuardService.createCommandIntent(context, 2, createClickExtras(0));
        setClickIntent(rv, context, openMainIntent, R.id.notice_toggle_icon_layout, 6);

        Intent pendingAppIntent;
        Intent cameraIntent;
        Intent flashIntent;
        Intent shortcutIntent;
        Intent openSwitchIntent;
        // Page one sends clicks 1 to 5 and page two sends 6 to 10, matching the cases of
        // DefaultToggleController.dispatchClick.
        if (!AppComponents.getInstance().getAppPreferences().isNotificationTogglePage()) {
            pendingAppIntent = GuardService.createCommandIntent(context, 2, createClickExtras(1));
            cameraIntent = GuardService.createCommandIntent(context, 2, createClickExtras(2));
            flashIntent = GuardService.createCommandIntent(context, 2, createClickExtras(3));
            shortcutIntent = GuardService.createCommandIntent(context, 2, createClickExtras(4));
            openSwitchIntent = GuardService.createCommandIntent(context, 2, createClickExtras(5));
        } else {
            pendingAppIntent = GuardService.createCommandIntent(context, 2, createClickExtras(6));
            cameraIntent = GuardService.createCommandIntent(context, 2, createClickExtras(7));
            flashIntent = GuardService.createCommandIntent(context, 2, createClickExtras(8));
            shortcutIntent = GuardService.createCommandIntent(context, 2, createClickExtras(9));
            openSwitchIntent = GuardService.createCommandIntent(context, 2, createClickExtras(10));
        }

        // Each slot has its own request code, so the PendingIntents stay distinct. With
        // FLAG_UPDATE_CURRENT, a rebuild replaces their extras in place; for example, slot one
        // under request code 1 sends 1 on page one and 6 after switching to page two.
        setClickIntent(rv,  context, pendingAppIntent, R.id.notice_toggle_one_layout, 1);
        setClickIntent(rv, context, cameraIntent, R.id.notice_toggle_two_layout, 2);
        setClickIntent(rv, context, flashIntent, R.id.notice_toggle_three_layout, 3);
        setClickIntent(rv, context, shortcutIntent, R.id.notice_toggle_four_layout, 4);
        setClickIntent(rv, context, openSwitchIntent, R.id.notice_toggle_five_layout, 5);
    }

    private Bundle createClickExtras(int which) {
        Bundle extras = new Bundle();
        extras.putInt("extra_key_which_click", which);
        return extras;
    }

    private void setClickIntent(RemoteViews rv, Context context, Intent intent, int resId, int requestCode) {
        // getService means a click starts or reaches GuardService directly rather than an
        // activity.
        PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(resId, pendingIntent);
    }

    /**
     * 3G是否开启
     */
    private boolean isMobileDataOn() {
        // Fetches the service again on each call and stores it for invokeBooleanGetter.
        connectivityManager = (ConnectivityManager) BCleanerApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return invokeBooleanGetter("getMobileDataEnabled");
    }

    /**
     * Same reflective lookup as in DefaultToggleController. Any exception is logged and read as
     * false, which shows the mobile-off icon.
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
}

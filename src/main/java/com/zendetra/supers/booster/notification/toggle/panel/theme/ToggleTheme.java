package com.zendetra.supers.booster.notification.toggle.panel.theme;

import com.zendetra.supers.booster.R;

/**
 * Icons of one look of the toggle panel. ToggleViewBuilder picks the on or off icon of each slot
 * from the device state; ToggleThemes maps theme ids to these.
 */
public class ToggleTheme {

    public static final ToggleTheme GREEN = new ToggleTheme();

    static {
        GREEN.backgroundRes = R.drawable.notification_toggle_theme_preview_bg_alpha;
        GREEN.wifiOnIcon = R.drawable.notification_toggle_wifi_on;
        GREEN.wifiOffIcon = R.drawable.notification_toggle_wifi_off;
        GREEN.mobileDataOnIcon = R.drawable.notification_toggle_mobile_on;
        GREEN.mobileDataOffIcon = R.drawable.notification_toggle_mobile_off;
        GREEN.firstPageThirdIcon = R.drawable.notification_toggle_camera;
        GREEN.firstPageFourthIcon = R.drawable.notification_toggle_cal;
        // The lock icon is inverted: rotation on shows the open lock.
        GREEN.autoRotateOnIcon = R.drawable.notification_toggle_lock_off;
        GREEN.autoRotateOffIcon = R.drawable.notification_toggle_lock_on;
        GREEN.ringerSilentIcon = R.drawable.notification_toggle_no_noise;
        GREEN.ringerVibrateIcon = R.drawable.notification_toggle_shake;
        GREEN.ringerNormalIcon = R.drawable.notification_toggle_noise;
        GREEN.secondPageFirstIcon = R.drawable.notification_toggle_icon;
        GREEN.cpuIcon = R.drawable.notification_toggle_boost;
        GREEN.coolerIcon = R.drawable.notification_toggle_cpu;
        GREEN.flashlightOnIcon = R.drawable.notification_toggle_flashlight_on;
        GREEN.flashlightOffIcon = R.drawable.notification_toggle_flashlight_off;
        GREEN.autoBrightnessOnIcon = R.drawable.notification_toggle_brigntness;
        GREEN.autoBrightnessOffIcon = R.drawable.notification_toggle_brigntness;
    }

    public int backgroundRes;
    public int wifiOnIcon;
    public int wifiOffIcon;
    public int mobileDataOnIcon;
    public int mobileDataOffIcon;
    public int firstPageThirdIcon;
    public int firstPageFourthIcon;
    public int autoRotateOnIcon;
    public int autoRotateOffIcon;
    public int ringerSilentIcon;
    public int ringerVibrateIcon;
    public int ringerNormalIcon;
    public int secondPageFirstIcon;
    public int cpuIcon;
    public int coolerIcon;
    public int flashlightOnIcon;
    public int flashlightOffIcon;
    public int autoBrightnessOnIcon;
    public int autoBrightnessOffIcon;
}

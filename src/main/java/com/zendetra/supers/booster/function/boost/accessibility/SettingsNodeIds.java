package com.zendetra.supers.booster.function.boost.accessibility;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Names of the system screens, view ids and string resources that the accessibility boost looks
 * for in the app details screen of com.android.settings and in the package installer. View ids
 * are fully qualified ("package:id/name"); text entries are string resource names that NodeFinder
 * resolves in the owning package, so the match follows the device language.
 */
public final class SettingsNodeIds {
    /**
     * Window classes of the confirm dialog that follows a force stop or disable click.
     */
    public static final List<String> ALERT_DIALOG_CLASS_NAMES = Collections.unmodifiableList(Arrays.asList(
            "android.app.AlertDialog",
            "android.support.v7.app.AlertDialog",
            "androidx.appcompat.app.AlertDialog"));

    public static final List<String> FORCE_STOP_BUTTON_IDS = Collections.unmodifiableList(Arrays.asList(
            "com.android.settings:id/force_stop_button",
            "com.android.settings:id/right_button",
            "com.android.settings:id/button3"));

    public static final List<String> ALERT_OK_BUTTON_IDS = Collections.unmodifiableList(Arrays.asList(
            "android:id/button1"));

    public static final List<String> FORCE_STOP_TEXT_RES_NAMES = Collections.unmodifiableList(Arrays.asList(
            "force_stop"));

    public static final List<String> ALERT_OK_TEXT_RES_NAMES = Collections.unmodifiableList(Arrays.asList(
            "dlg_ok"));

    /**
     * The disable flow asks this for the confirm dialog too, so it holds the same classes.
     */
    public static final List<String> settingsListPages = ALERT_DIALOG_CLASS_NAMES;

    public static final List<String> forceStopTexts = FORCE_STOP_TEXT_RES_NAMES;

    /**
     * Uninstall on the details page, then the OK of the settings confirm dialog.
     */
    public static final List<String> uninstallTexts = Collections.unmodifiableList(Arrays.asList(
            "uninstall_text",
            "dlg_ok"));

    /**
     * Resolved in com.android.packageinstaller.
     */
    public static final List<String> confirmTexts = Collections.unmodifiableList(Arrays.asList(
            "ok"));

    public static final List<String> disableTexts = Collections.unmodifiableList(Arrays.asList(
            "disable_text"));

    private SettingsNodeIds() {
    }
}

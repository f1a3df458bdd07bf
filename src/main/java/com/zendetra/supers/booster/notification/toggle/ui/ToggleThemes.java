/*
 * Static catalogue of notification toggle themes, holding a single theme with id 1.
 * createThemeList supplies the selectable entries (background, icon, name) for a picker.
 * getThemeResources maps a theme id to the drawable for each toggle icon. getThemeSparseArray and
 * getThemeIconMap index those resources and the ToggleTheme value by the same id. Adding a theme
 * means keeping its id consistent across all four methods.
 */
package com.zendetra.supers.booster.notification.toggle.ui;

import android.util.SparseArray;

import com.zendetra.supers.booster.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ToggleThemes {

    /**
     * Drawable ids for one theme. A field left at 0 means no resource was assigned, and all twelve
     * fields stay at 0 for an unknown theme id.
     */
    public static class ThemeResources {
        public int backgroundRes = 0;
        public int iconRes = 0;
        public int cpuRes = 0;
        public int flashlightRes = 0;
        public int brightnessRes = 0;
        public int customRes = 0;
        public int wifiRes = 0;
        public int dataRes = 0;
        public int cameraRes = 0;
        public int calRes = 0;
        public int rotateRes = 0;
        public int bellRes = 0;
    }

    public static class ThemeInfo {
        public int id = 1;
        public int backgroundRes;
        public int iconRes;
        /**
         * The constructor leaves this false.
         */
        public boolean selected = false;
        public int nameRes;

        public ThemeInfo(int id, int backgroundRes, int iconRes, int nameRes) {
            this.id = id;
            this.backgroundRes = backgroundRes;
            this.iconRes = iconRes;
            this.nameRes = nameRes;
        }
    }

    public static List<ThemeInfo> createThemeList() {
        List<ThemeInfo> themeList = new ArrayList<>();
        themeList.add(new ThemeInfo(1, R.drawable.notification_toggle_theme_icon_bg_alpha, R.drawable.notification_toggle_icon, R.string.notification_toggle_theme_name_green));
        return themeList;
    }

    public static ThemeResources getThemeResources(int themeId) {
        ThemeResources themeResources = new ThemeResources();
        // Only id 1 is handled. Any other id, for example 2, falls through and returns an instance
        // with all twelve fields at 0.
        switch (themeId) {
            case 1:
                // The preview background differs from the picker entry's background in
                // createThemeList.
                themeResources.backgroundRes = R.drawable.notification_toggle_theme_preview_bg_alpha;
                themeResources.iconRes = R.drawable.notification_toggle_icon;
                themeResources.cpuRes = R.drawable.notification_toggle_cpu;
                themeResources.flashlightRes = R.drawable.notification_toggle_green_flashlight;
                themeResources.brightnessRes = R.drawable.notification_toggle_brigntness;
                themeResources.customRes = R.drawable.notification_toggle_custom;
                themeResources.wifiRes = R.drawable.notification_toggle_green_wifi;
                themeResources.dataRes = R.drawable.notification_toggle_green_data;
                themeResources.cameraRes = R.drawable.notification_toggle_camera;
                themeResources.calRes = R.drawable.notification_toggle_cal;
                themeResources.rotateRes = R.drawable.notification_toggle_green_rotate;
                themeResources.bellRes = R.drawable.notification_toggle_bell;
                break;
        }
        return themeResources;
    }

    public static SparseArray<ThemeResources> getThemeSparseArray() {
        SparseArray<ThemeResources> toggleActionIconRes = new SparseArray<>();
        // getThemeResources builds a new ThemeResources on every call, so each array holds its own
        // instance.
        toggleActionIconRes.put(1, getThemeResources(1));
        return toggleActionIconRes;
    }

    public static HashMap<Integer, com.zendetra.supers.booster.notification.toggle.panel.theme.ToggleTheme> getThemeIconMap() {
        HashMap<Integer, com.zendetra.supers.booster.notification.toggle.panel.theme.ToggleTheme> iconMap = new HashMap<>();
        // Key 1 matches the id used in createThemeList and getThemeResources.
        iconMap.put(1, com.zendetra.supers.booster.notification.toggle.panel.theme.ToggleTheme.GREEN);
        return iconMap;
    }
}

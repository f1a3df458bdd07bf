/*
 * Holds one LockerTheme built on the application context. init must run before getInstance, which
 * returns null until then. Each init call replaces both the instance and its theme.
 */
package com.zendetra.supers.booster.function.applock.theme;

import android.content.Context;

public class LockerThemeManager {
    private static LockerThemeManager instance;
    private LockerTheme theme;

    private LockerThemeManager(Context context) {
        this.theme = new LockerTheme(context.getApplicationContext());
    }

    public static void init(Context context) {
        instance = new LockerThemeManager(context);
    }

    public static LockerThemeManager getInstance() {
        return instance;
    }

    public LockerTheme getTheme() {
        return this.theme;
    }
}

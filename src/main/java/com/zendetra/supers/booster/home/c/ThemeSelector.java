/*
 * Picks a text colorizer once, in the constructor, from the theme name stored in app preferences,
 * and hands it out unchanged through getTheme.
 */
package com.zendetra.supers.booster.home.c;

import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.core.AppComponents;

public class ThemeSelector {

    /**
     * The home context.
     */
    private final HomeContext settings;

    /**
     * The current style.
     */
    private TextColorizer theme;

    public ThemeSelector(HomeContext home) {
        settings = home;
        applyThemeName(AppComponents.getInstance().getAppPreferences().getAppTheme());
    }

    private void applyThemeName(String name) {
        theme = themeForName(name);
    }

    public TextColorizer getTheme() {
        return theme;
    }

    /**
     * Only the two exact names map to a new theme; any other name, null included, throws
     * IllegalArgumentException, which propagates out of the constructor.
     */
    private static TextColorizer themeForName(String name) {
        TextColorTheme theme;
        if ("com.zendetra.supers.booster.internal.classic".equals(name)) {
            theme = new ClassicTheme();
        } else if ("com.zendetra.supers.booster.internal.simple".equals(name)) {
            theme = new SimpleTheme();
        } else {
            throw new IllegalArgumentException("new theme?");
        }

        return theme;
    }
}

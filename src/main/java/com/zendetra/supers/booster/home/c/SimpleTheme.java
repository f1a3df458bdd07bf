/*
 * Theme that colors text with DarkTextColor, chosen once at construction.
 */
package com.zendetra.supers.booster.home.c;

/**
 * Simple color theme
 */
public class SimpleTheme extends TextColorTheme {

    SimpleTheme() {
        setColorSource(new DarkTextColor());
    }
}

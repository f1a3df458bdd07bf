/*
 * Theme that colors text with WhiteTextColor, chosen once at construction.
 */
package com.zendetra.supers.booster.home.c;

/**
 * Classic color theme
 *
 */
public class ClassicTheme extends TextColorTheme {

    ClassicTheme() {
        setColorSource(new WhiteTextColor());
    }
}

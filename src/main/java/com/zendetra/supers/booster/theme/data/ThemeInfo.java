/*
 * Holds a theme's package name, readable through its only getter.
 */
package com.zendetra.supers.booster.theme.data;

public class ThemeInfo {

    private String packageName;

    public String getPackageName() {
        return packageName;
    }
}

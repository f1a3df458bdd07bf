/*
 * Plain holder for an app's label and icon path.
 */
package com.zendetra.supers.booster.function.gameboost.model;

public class AppInfo {
    public String iconPath;
    public String label;
}

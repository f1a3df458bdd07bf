/*
 * Supplies one color int for a theme to apply to text labels.
 */
package com.zendetra.supers.booster.home.c;

public interface ColorSource {

    int getColor();
}

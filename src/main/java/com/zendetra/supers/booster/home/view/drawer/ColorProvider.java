/*
 * Supplies the color a drawer item applies to its title text.
 */
package com.zendetra.supers.booster.home.view.drawer;

public interface ColorProvider {
    int getTextColor();
}

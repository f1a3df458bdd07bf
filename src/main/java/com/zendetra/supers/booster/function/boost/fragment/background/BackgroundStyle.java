/*
 * Contract telling BackgroundController whether to use alpha or a drawable resource.
 */
package com.zendetra.supers.booster.function.boost.fragment.background;

public interface BackgroundStyle {
    int getBackgroundResource();

    boolean isUsingAlpha();
}

/*
 * Applies a theme's text color to the given TextView label.
 */
package com.zendetra.supers.booster.home.c;

import android.widget.TextView;

public interface TextColorizer {

    void colorize(TextView label);
}

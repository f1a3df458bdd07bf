package com.zendetra.supers.booster.home.c;

/**
 * Text color of the simple theme.
 */
public class DarkTextColor implements ColorSource {

    @Override
    public int getColor() {
        // ARGB value for white at alpha 0x8a (138 of 255, about 54%), so the text is translucent
        // white.
        return 0x8affffff;
    }
}

/*
 * Base theme that applies the color of a pluggable ColorSource to a TextView; each subclass picks
 * its source in its constructor through setColorSource.
 */
package com.zendetra.supers.booster.home.c;

import android.widget.TextView;

/**
 * 文字颜色主题的基类
 */
public abstract class TextColorTheme implements TextColorizer {

    /**
     * The color source.
     */
    private ColorSource colorSource;

    protected final com.nineoldandroids.animation.ArgbEvaluator helper = new com.nineoldandroids.animation.ArgbEvaluator();

    /**
     * 默认颜色植
     */
    private int defaultColor = 0xff5d4ca8;

    /**
     * Sets the color source.
     * @param source The color source.
     */
    public void setColorSource(ColorSource source) {
        colorSource = source;
    }

    public ColorSource getColorSource() {
        return colorSource;
    }

    @Override
    public void colorize(TextView label) {
        // Throws NullPointerException if no color source was set, so setColorSource must run
        // before colorize is called.
        label.setTextColor(getColorSource().getColor());
    }

}

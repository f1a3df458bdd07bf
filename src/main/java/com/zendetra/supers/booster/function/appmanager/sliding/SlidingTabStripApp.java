package com.zendetra.supers.booster.function.appmanager.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Strip of tabs that draws the selection indicator and dividers, colored by a {@link TabColorizer}.
 */
public  class SlidingTabStripApp extends LinearLayout {

    private final float dividerHeightRatio;
    private float density;
    private final Paint dividerPaint;
    private final Paint indicatorPaint;
    private final SimpleTabColorizer defaultColorizer;
    private boolean showDividers = true;
    private TabColorizer customColorizer;
    private int scrollPosition;
    private float positionOffset;

    /**
     * Sets the visibility of the vertical divider between tabs.
     * @param visible true if the divider is visible. False if otherwise. (The default is visible).
     */
    public void setVerticalDividerVisible(boolean visible) {
        this.showDividers = visible;
    }

    //for path drawing
    private final Path tabPath = new Path();


    public SlidingTabStripApp(Context context) {
        this(context, null);
    }

    public SlidingTabStripApp(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; without this the indicator and dividers would not
        // be drawn.
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;

        defaultColorizer = new SimpleTabColorizer();
        defaultColorizer.setIndicatorColors(0xFF33B5E5);
        // Divider color is the theme foreground color with alpha 32.
        defaultColorizer.setDividerColors(withAlpha(themeForegroundColor, (byte)32));
        indicatorPaint = new Paint();
        dividerHeightRatio = 0.5f;
        dividerPaint = new Paint();
        // One density-independent pixel, e.g. 2px at density 2.
        dividerPaint.setStrokeWidth((int) (1 * density));
    }

    /**
     * Set the custom {@link SlidingTabStripApp.TabColorizer} to be used.
     *
     * @param customColorizer - the new colorizer to use. null will use the default.
     */
    public void setCustomTabColorizer(TabColorizer customColorizer) {
        this.customColorizer = customColorizer;
        invalidate();
    }

    /**
     * set the colors used to indicate the currently selected tab. the colors repeat
     * when there are more tabs than colors.
     *
     * @param indicatorColors to use
     */
    public void setSelectedIndicatorColors(int... indicatorColors) {
        // Clears any custom colorizer so these colors take effect.
        customColorizer = null;
        defaultColorizer.setIndicatorColors(indicatorColors);
        invalidate();
    }

    /**
     * set the colors used between the tabs. the colors repeat when there are
     * more dividers than colors.
     */
    public void setDividerColors(int... dividerColors) {
        customColorizer = null;
        defaultColorizer.setDividerColors(dividerColors);
        invalidate();
    }

    /**
     * Position must be a valid child index, because onDraw looks the child up directly.
     */
    public void updateScrollPosition(int position, float positionOffset) {
        this.scrollPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // Ratio is clamped to 0..1; with 0.5 and a 48px strip the divider is 24px tall.
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeightRatio), 1f) * height);
        final TabColorizer tabColorizer = customColorizer != null ? customColorizer : defaultColorizer;

        // Triangle indicator below the current selection

        if (childCount > 0) {
            View selectedTitle = getChildAt(scrollPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(scrollPosition);

            // Between two tabs the indicator color and edges are interpolated toward the next tab.
            if (positionOffset > 0f && scrollPosition < (getChildCount() - 1)) {

                int nextColor = tabColorizer.getIndicatorColor(scrollPosition + 1);
                if (color != nextColor) {
                    // nextColor is weighted by the offset, so offset 0 keeps the current tab's
                    // color. The result is opaque.
                    color = blendColors(nextColor, color, positionOffset);
                }

                View nextTitle = getChildAt(scrollPosition + 1);
                // At offset 0.25 the left edge is a quarter of the way to the next tab's left
                // edge.
                left = (int) (positionOffset * nextTitle.getLeft() +
                        (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() +
                        (1.0f - positionOffset) * right);
            }

            indicatorPaint.setColor(color);
            int diff = right - left;
            tabPath.reset();
            // Triangle side in pixels, e.g. 18 at density 2.
            int path = (int) (9 * density);
            // The apex sits half a side above the bottom, centered on the indicator span; the base
            // lies on the bottom edge.
            tabPath.moveTo((diff - path) / 2 + left + path / 2, height - path / 2);
            tabPath.lineTo((diff - path) / 2 + left, height);
            tabPath.lineTo((diff - path) / 2 + left + path, height);
            tabPath.close();
            canvas.drawPath(tabPath, indicatorPaint);
        }

        // Vertical Separators between the titles
        if (showDividers) {
            int separatorTop = (height - dividerHeightPx) / 2;
            // No divider after the last tab: n tabs give n - 1 dividers.
            for (int i = 0; i < childCount - 1; i++) {
                View child = getChildAt(i);
                dividerPaint.setColor(tabColorizer.getDividerColor(i));
                canvas.drawLine(child.getRight(), separatorTop, child.getRight(), separatorTop + dividerHeightPx, dividerPaint);
            }
        }
    }
    public interface TabColorizer {
        int getIndicatorColor(int position);
        int getDividerColor(int position);
    }
    /**
     * {@link SlidingTabStripApp.TabColorizer} that is used by default.
     */
    private static class SimpleTabColorizer implements TabColorizer {

        private int[] indicatorColors;
        private int[] dividerColors;

        @Override
        public final int getIndicatorColor(int position) {
            // Colors repeat by modulo; the arrays must not be empty.
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public final int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }

        void setIndicatorColors(int... colors) {
            indicatorColors = colors;
        }

        void setDividerColors(int... colors) {
            dividerColors = colors;
        }
    }

    /**
     * Set the alpha value of the {@code color} to be the given {@code alpha} value.
     */
    private static int withAlpha(int color, byte alpha) {
        // The original alpha of the color is discarded.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     *  Blend {@code color1} and {@code color2} using the given ratio.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Ratio 1 gives color1, ratio 0 gives color2; alpha is not blended.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }
}

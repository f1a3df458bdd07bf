/*
 * Paints a linear gradient between two colors over the whole layer. The constructor stores the two
 * colors, onResize sizes the drawable and rebuilds its gradient shader for the new size, and draw
 * only paints that prepared drawable, so draw relies on onResize having run first.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import com.zendetra.supers.booster.anim.AnimLayer;
import com.zendetra.supers.booster.anim.AnimScene;

public class GradientBackgroundAnim extends AnimLayer {
    private final ShapeDrawable gradientDrawable = new ShapeDrawable(new RectShape());
    private int[] gradientColors = new int[2];

    public GradientBackgroundAnim(AnimScene scene, int startColor, int endColor) {
        super(scene);
        this.gradientColors[0] = startColor;
        this.gradientColors[1] = endColor;
    }

    @Override
    protected void onResize(int width, int height) {
        super.onResize(width, height);
        this.gradientDrawable.setBounds(0, 0, width, height);
        // The gradient runs diagonally from the top-left corner to the bottom-right corner, and
        // CLAMP keeps the end colors beyond those two points.
        LinearGradient gradient = new LinearGradient(0.0F, 0.0F, width, height, this.gradientColors[0], this.gradientColors[1], Shader.TileMode.CLAMP);
        this.gradientDrawable.getPaint().setShader(gradient);
    }

    @Override
    public void draw(Canvas canvas, int width, int height, long time, long duration) {
        this.gradientDrawable.draw(canvas);
    }
}

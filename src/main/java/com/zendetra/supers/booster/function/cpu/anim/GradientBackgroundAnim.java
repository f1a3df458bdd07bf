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

    public GradientBackgroundAnim(AnimScene paramAnimScene, int paramInt1, int paramInt2) {
        super(paramAnimScene);
        this.gradientColors[0] = paramInt1;
        this.gradientColors[1] = paramInt2;
    }

    @Override
    protected void onResize(int paramInt1, int paramInt2) {
        super.onResize(paramInt1, paramInt2);
        // The gradient runs diagonally from the top-left corner to the bottom-right in absolute
        // pixels, so it is rebuilt on each resize. Until the first resize the bounds are empty.
        // CLAMP holds the end colours beyond the endpoints.
        this.gradientDrawable.setBounds(0, 0, paramInt1, paramInt2);
        LinearGradient localLinearGradient = new LinearGradient(0.0F, 0.0F, paramInt1, paramInt2, this.gradientColors[0], this.gradientColors[1], Shader.TileMode.CLAMP);
        this.gradientDrawable.getPaint().setShader(localLinearGradient);
    }

    @Override
    public void draw(Canvas paramCanvas, int paramInt1, int paramInt2, long paramLong1, long paramLong2) {
        this.gradientDrawable.draw(paramCanvas);
    }
}

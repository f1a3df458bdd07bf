/*
 * Fills the layer with a radial gradient centred horizontally and one third down, with a radius
 * from RadiusAnimation.setup. The shader is rebuilt on every onResize, and draw paints nothing
 * before the first one.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.RectAnimLayer;

public class GradientBackgroundLayer extends RectAnimLayer {
    private float centerX = 0;
    private float centerY = 0;
    private float offset = 0;
    private float density = 0;
    private Paint paint;
    private RadialGradient gradient;
    private RadiusAnimation radialAnim;

    public GradientBackgroundLayer(AnimScene scene) {
        super(scene);
        density = scene.getApplicationContext().getResources().getDisplayMetrics().density;

        paint = new Paint();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    public void draw(Canvas canvas, int sceneWidth, int sceneHeight, long elapsedMillis, long deltaMillis) {
        // radialAnim also serves as the sign that onResize has built the shader.
        if (radialAnim != null) {
            canvas.drawRect(0, 0, sceneWidth, sceneHeight, paint);
        }
    }

    @Override
    public void onResize(int width, int height) {
        super.onResize(width, height);
        radialAnim = new RadiusAnimation();
        // width / 2 is integer division, so a width of 1081 gives a centre x of 540.
        centerX = width / 2;
        centerY = 1f * height / 3;
        radialAnim.setup(centerX, centerY, width, height);

        // CLAMP repeats the outer color beyond maxRadius.
        gradient = new RadialGradient(centerX, centerY, radialAnim.maxRadius, Color.parseColor("#41c1f2"), Color.parseColor("#275eda"), Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }
}

/*
 * Layer that fills its whole area with a radial gradient, from the first color at the center to
 * the second at the edge. onResize rebuilds the gradient for the new size, centered at half the
 * width and the height ScreenScaler gives for 1400, with a radius of half the height. CLAMP fills
 * everything beyond the radius with the second color. draw only paints the prepared drawable,
 * which has empty bounds until onResize sets them.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.graphics.Canvas;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import com.zendetra.supers.booster.anim.AnimLayer;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.function.boost.memory.ScreenScaler;

public class RadialGradientBackground extends AnimLayer {
	
	private final ShapeDrawable background = new ShapeDrawable(new RectShape());
	private int[] colors = new int[2];
	
	public RadialGradientBackground(AnimScene scene, int color1, int color2) {
		super(scene);
		colors[0] = color1;
		colors[1] = color2;
	}
	
	@Override
	protected void onResize(int w, int h) {
		super.onResize(w, h);
		background.setBounds(0, 0, w, h);
		// For a 1080x1920 layer the gradient is centered at x 540 with a 960 px radius.
		RadialGradient grad = new RadialGradient(w / 2, 
				ScreenScaler.scaleHeight(1400, h), 
				h / 2, colors, null, Shader.TileMode.CLAMP);
		background.getPaint().setShader(grad);
	}
	
	@Override
	public void draw(Canvas canvas, int w, int h, long now, long drawTime) {
		background.draw(canvas);
	}
}

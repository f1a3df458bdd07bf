/*
 * Draws one white dot that blinks by animating its alpha through 0, a random value from 128 to
 * 255, then 0 again. Each cycle lasts 1.5 to 2 s and starts after a random delay under 1 s. On
 * each repeat the listener picks new keyframes and a new random position, so the dot reappears
 * elsewhere. start must be called before the layer is drawn, because draw reads the animator; stop
 * cancels it.
 */
package com.zendetra.supers.booster.function.gameboost.accelanim;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.RectAnimLayer;

import java.util.Random;

public class ParticleDrawable extends RectAnimLayer{
	private Paint paint = null;
	private Random random = null;
	private ValueAnimator animator = null;
	private ParticleListener listener = null;
	private float centerX = 0.0f;
	private float baseY = 0.0f;
	private float spread = 0.0f;
	private int areaHeight = 0;
	
	public ParticleDrawable(AnimScene scene, Paint paint, Random random) {
		super(scene);
		this.paint = paint;
		this.random = random;
	}
	
	public void start(float centerX, float baseY, float spread, int height) {
		this.centerX = centerX;
		this.baseY = baseY;
		this.spread = spread;
		this.areaHeight = height;
		animator = ValueAnimator.ofInt(buildAlphaKeyframes(3));
		animator.setDuration(1500 + random.nextInt(500));
		// Repeat mode 1 restarts from the first keyframe, and up to 1000 repeats keep the dot
		// blinking.
		animator.setRepeatMode(1);
		animator.setRepeatCount(1000);
		animator.setStartDelay(random.nextInt(1000));
		animator.start();
		listener = new ParticleListener();
		animator.addListener(listener);
		resetPosition();
	}
	
	/**
	 * Even slots are 0 and odd slots are random from 128 to 255. With n = 3 the dot fades in and
	 * back out to invisible, so it is hidden when repositioned on repeat.
	 */
	private int[] buildAlphaKeyframes(int n) {
		int count = n;
		int[] alphas = new int[count];
		for (int i = 0; i < count; i++) {
			if (i % 2 == 0) {
				alphas[i] = 0;
			} else {
				alphas[i] = 128 + random.nextInt(128);
			}
		}
		
		return alphas;
	}

	/**
	 * x is 10 to 64% of centerX, and y starts below baseY by (centerX − x) × spread. A random drop
	 * is then added, within 90% of the area height minus twice the dot size. For example, centerX
	 * 500 with a random value of 30 gives x = 200, and baseY 100 with spread 0.5 gives startY 250.
	 * Dots are 2 to 6 px, so areaHeight must be at least 15 px or nextInt throws for the largest
	 * dots.
	 */
	private void resetPosition() {
		int startX = (int) (centerX * ((10 + random.nextInt(55)) / 100.0f));
		int startY = (int) (baseY + (this.centerX - startX) * spread);
		float dotSize = 2 + random.nextInt(5);
		int centerY = startY + random.nextInt((int)(areaHeight * 0.9f - 2 * dotSize));
		bounds.set(startX, centerY, startX + dotSize, centerY + dotSize);
	}
	
	@Override
	protected void draw(Canvas canvas, int canvasWidth, int canvasHeight,
			long currentTime, long deltaTime) {
		// The paint is passed in and may be shared, so it is reset and recolored on every draw;
		// the clip keeps the oval inside its bounds.
		paint.reset();
		paint.setColor(Color.WHITE);
		paint.setAlpha((Integer) animator.getAnimatedValue());
		canvas.save();
		canvas.clipRect(bounds);
		canvas.drawOval(bounds, paint);
		canvas.restore();
	}
	
	/**
	 * Only onAnimationRepeat acts: it gives the dot fresh keyframes and a new position.
	 */
	private class ParticleListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

		@Override
		public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
			/* do nothing */
		}

		@Override
		public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
			/* do nothing */
		}

		@Override
		public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
			/* reset position */
			animator.setIntValues(buildAlphaKeyframes(3));
			resetPosition();
		}

		@Override
		public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
			/* do nothing */
		}
	}
	
	public void stop() {
		animator.cancel();
	}

}

/*
 * Draws a flag bitmap that grows from nothing to full size, centered horizontally and at a height
 * set by the screen. onResize starts a 100 ms animator, and CircleUpdateListener copies its
 * fraction into circleProgress, starting the 800 ms scale animator once that passes 0.8.
 * ScaleUpdateListener then copies the scale fraction into scaleProgress, which draw uses to size
 * and center the flag. The progress fields and scaleAnimator are package-private so those
 * listeners can write them. isFinished dereferences both animators, so it assumes both have been
 * created.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.animation.LinearInterpolator;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.RectAnimLayer;
import com.zendetra.supers.booster.util.log.Loger;

public class BoostDoneAnim extends RectAnimLayer {

	private float baseSize = 177;
	private float centerX =0, centerY = 0;
	private float radius = ((float) 50);
	private float scale = ((float) 1.0);

	private float sizeFactor;
	private float density = 0;
	float circleProgress = 0;
	float scaleProgress = 0;

	private com.nineoldandroids.animation.ValueAnimator animator;
	com.nineoldandroids.animation.ValueAnimator scaleAnimator;

	private Bitmap flagBitmap;
	private Paint strokePaint;
	private Paint fillPaint;
	
	public BoostDoneAnim(AnimScene scene) {
		super(scene);
		DisplayMetrics displayMetrics = scene.getApplicationContext().getResources().getDisplayMetrics();
		density = displayMetrics.density ;
		int maxHeight = displayMetrics.heightPixels;
		// Capping density at 3 and the height at 1920 bounds sizeFactor at 3.
		if (density > 3.0f) {
			density = 3.0f;
		}
		if (maxHeight > 1920) {
			maxHeight = 1920;
		}
		// With density 3 and height 1920, sizeFactor is 1920 * 3 / 1920 = 3 and radius becomes
		// 150; with density 2 and height 1280 it is 1280 * (4/3) / 1920, about 0.89.
		sizeFactor =  maxHeight * ((density * density) / 3.0f) / 1920.0f;
		radius *= sizeFactor;
		scale *= density;
		strokePaint = new Paint();
		strokePaint.setColor(Color.parseColor("#33ffffff"));
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(2.0f * density);
		strokePaint.setStyle(Paint.Style.STROKE);

		fillPaint = new Paint(3);

		flagBitmap = BitmapFactory.decodeResource(this.scene.getResources(),
                R.drawable.boost_done_flag);
		// The layer bounds take the flag bitmap's natural pixel size.
		bounds.set(0,0,flagBitmap.getWidth(),flagBitmap.getHeight());
	}
	
	@Override
	protected void onResize(int w, int h){
		super.onResize(w, h);

        centerX = w / 2;
        // centerY is 177 * sizeFactor, for example 531 px when sizeFactor is 3.
        centerY = baseSize * sizeFactor;
        // The animator object is kept across resizes, but each resize adds another pair of
        // listeners to it and starts it again.
        if(animator == null){
			animator = com.nineoldandroids.animation.ValueAnimator.ofFloat(new float[]{0.0f, 360.0f});
		}
		animator.setDuration(100L);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new CircleUpdateListener(this));
		animator.addListener(new EmptyAnimatorListener(this));
		animator.start();
	}

	final void startScaleAnim(){
		if(scaleAnimator == null){
			scaleAnimator = com.nineoldandroids.animation.ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
		}
		scaleAnimator.setDuration(800L);
		scaleAnimator.setInterpolator(new LinearInterpolator());
		scaleAnimator.addUpdateListener(new ScaleUpdateListener(this));
		scaleAnimator.start();
	}

	@Override
	protected void draw(Canvas canvas, int w, int h, long now, long drawTime) {
		canvas.save();
		if(Loger.DEBUG){
			Loger.d("AnimDoneCircle"," mCircleX =" + centerX + " mCircleY=" + centerY );
		}
		float sweep = circleProgress * 360.0f * 5;
		RectF rect = new RectF(centerX - radius,centerY - radius, centerX + radius, centerY + radius );

		if(circleProgress >= 1){
		}

		if(scaleProgress > 0.1f){
			// The top-left corner is offset by half the scaled size so the flag stays centered; a
			// 200 px wide flag at scaleProgress 0.5 starts at centerX - 50.
			float startX = centerX - flagBitmap.getWidth() * scaleProgress / 2;
			float startY = centerY - flagBitmap.getHeight() * scaleProgress / 2;
			if(Loger.DEBUG){
				Loger.d("AnimDoneCircle"," startX =" + startX + " startY=" + startY + " mScaleInterpolator=" + scaleProgress);
			}
			Matrix m = new Matrix();
			m.postScale(scaleProgress, scaleProgress);

			// A new scaled copy of the flag is built with the matrix on each frame where
			// scaleProgress exceeds 0.1; below that, nothing is drawn.
			Bitmap dstbmp = Bitmap.createBitmap(flagBitmap, 0, 0,flagBitmap.getWidth(), flagBitmap.getHeight(), m, false);
			if(Loger.DEBUG){
				Loger.d("AnimDoneCircle"," dstbmp W =" + dstbmp.getWidth() + " H=" + dstbmp.getHeight() );
			}
			canvas.drawBitmap(dstbmp,startX,startY,null);
		}
		canvas.restore();
	}

	@Override
	public boolean isFinished() {
		// The layer counts as done only when neither the circle animator nor the scale animator is
		// running.
		return !animator.isRunning() && !scaleAnimator.isRunning();
	}

}

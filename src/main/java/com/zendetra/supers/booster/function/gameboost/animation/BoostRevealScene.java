/*
 * Top layer of the boost animation, drawing a BoostScene in two phases. Before boosting, the scene
 * is drawn into an off-screen bitmap and shown through a circle whose center and radius come from
 * a RadiusAnimation set up around the target's center; after that animation ends, the scene is
 * drawn directly. A BoostStartEvent from the event bus switches to the boosting phase, where a
 * RippleAnimation darkens the scene under a black overlay. When the ripple ends, a BoostFinishTask
 * is posted to the main thread with a 400 ms delay.
 */
package com.zendetra.supers.booster.function.gameboost.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.animation.DecelerateInterpolator;

import com.zendetra.supers.booster.anim.AnimGroup;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.boost.animation.RadiusAnimation;
import com.zendetra.supers.booster.function.gameboost.event.BoostStartEvent;
import com.zendetra.supers.booster.function.gameboost.model.BoostTarget;

public class BoostRevealScene extends AnimGroup {

	private BitmapShader shader;
	
	private BoostScene boostScene;
	private final RadiusAnimation radiusAnim = new RadiusAnimation();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Canvas bitmapCanvas = new Canvas();
	private Bitmap bitmap;
	private BoostTarget target = null;
	private boolean boosting = false;
	private RippleAnimation ripple = null;
	private Path clipPath = new Path();
	/**
	 * Set once and never cleared, so the finish task is posted at most once even though draw keeps
	 * running.
	 */
	private boolean finishPosted = false;

	public BoostRevealScene(AnimScene scene,BoostTarget target) {
		super(scene);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFF000000);
		radiusAnim.setDuration(120l);
		radiusAnim.setInterpolator(new DecelerateInterpolator());
		this.target = target;
		boostScene = new BoostScene(scene,this.target.getPackageName());
		add(boostScene);
		// Registration lets onEventMainThread receive BoostStartEvent; BoostFinishTask unregisters
		// this scene later.
		BCleanerApplication.getEventBus().register(this);
	}

	@Override
	protected void onResize(int width, int height) {
		super.onResize(width, height);
		radiusAnim.reset();
		// The reveal geometry depends on the layer size, so it is reset and rebuilt around the
		// target's center on every resize.
		radiusAnim.setup(target.getCenterX(), target.getCenterY(), width, height);
	}

	@Override
	protected void draw(Canvas canvas, int width, int height, long realtimeMills, long elapsedMills) {
		if (boosting) {
			// The ripple is created in onEventMainThread, the same place boosting is set, so it
			// exists whenever this branch runs.
			if (ripple.hasEnded() && !finishPosted) {
				finishPosted = true;
				BCleanerApplication.postToMainThreadDelayed(new BoostFinishTask(this), 400);
				// Forcing progress to 1 keeps the overlay fully black from this frame on.
				ripple.progress = 1;
			}
			ripple.getTransformation(realtimeMills, null);
			canvas.save();
			Paint p = new Paint();
			p.setColor(0xFF000000);
			// The overlay opacity follows the ripple progress: progress 0.5 gives alpha
			// (int)(255*0.5) = 127.
			p.setAlpha((int) (255*ripple.progress));
			boostScene.draw(canvas, width, height, realtimeMills, elapsedMills);
			canvas.drawRect(new Rect(0,0,width,height), p);
			canvas.restore();
		} else {
			radiusAnim.getTransformation(realtimeMills, null);
			if (radiusAnim.hasEnded()) {
				boostScene.draw(canvas, width, height, realtimeMills, elapsedMills);
				// Once the reveal has ended, the off-screen bitmap is no longer needed and its
				// memory is released.
				if (bitmap != null) {
					bitmap.recycle();
					bitmap = null;
					shader = null;
				}
			} else {
				// the scene is drawn off-screen and revealed through a growing circle
				if (bitmap == null) {
					try {
						bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						bitmapCanvas.setBitmap(bitmap);
						shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					} catch (OutOfMemoryError error) {
						// If allocation fails, bitmap stays null and the branch below draws the
						// scene straight to the canvas, without the circle.
						error.printStackTrace();
					}
				}
				if (bitmap != null) {
					canvas.save();
					// The scene is drawn into the bitmap first, so the shader samples the current
					// frame when the circle is filled.
					boostScene.draw(bitmapCanvas, width, height, realtimeMills, elapsedMills);
					paint.setShader(shader);
					canvas.drawCircle(radiusAnim.centerX, radiusAnim.centerY, radiusAnim.currentRadius, paint);
					canvas.restore();
				} else {
					boostScene.draw(canvas, width, height, realtimeMills, elapsedMills);
				}
			}
		}
	}


	public void onEventMainThread(BoostStartEvent event) {
		boosting = true;
		// The ripple spans the whole layer from its center, and reset restarts it, so hasEnded
		// stays false until its 200 ms run completes.
		ripple = new RippleAnimation(getLayerWidth(), getLayerHeight());
		ripple.setDuration(200);
		PointF center = new PointF(getLayerWidth()/2,getLayerHeight()/2);
		ripple.setCenter(center.x,center.y);
		ripple.reset();
	}
}

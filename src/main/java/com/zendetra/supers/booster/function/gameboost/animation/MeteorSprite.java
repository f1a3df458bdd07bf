/*
 * Falling meteor layer. randomize loads a bitmap once, then builds an AnimationSet that moves it
 * straight down from a random x to the bottom edge, turns it by a fixed angle about its center,
 * and fades it from full alpha to 0.4 over 300 to 600 ms. draw samples the set into a reused
 * Transformation and paints the bitmap with its matrix and alpha. isClipped reports whether the
 * set has ended, and BoostScene uses that to call randomize again.
 */
package com.zendetra.supers.booster.function.gameboost.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.RectAnimLayer;

import java.util.Random;

public class MeteorSprite extends RectAnimLayer {

	private Animation translateAnim = new TranslateAnimation(0, 0, 0, 0);
	private Animation alphaAnim = new AlphaAnimation(1.0F, 0.2F);
	private Animation rotateAnim = new RotateAnimation(0, 0);
	private AnimationSet animSet = new AnimationSet(false);

	private final Transformation matrixTransform = new Transformation();
	private Bitmap bitmap;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public MeteorSprite(AnimScene animScene) {
		super(animScene);
	}
	public void randomize(Random random, int viewWidth, int viewHeight, boolean currenttime) {
		if(bitmap == null){
			// nextInt(3) is 1 one time in three, so about a third of the meteors use the first
			// drawable.
			int res = random.nextInt(3) == 1 ? R.drawable.boost_anim_meteor1 : R.drawable.boost_anim_meteor2;
	        bitmap = BitmapFactory.decodeResource(scene.getResources(), res);
		}
		// The bounds follow the bitmap size, and initialize below uses them.
		bounds.set(0, 0,bitmap.getWidth(), bitmap.getHeight());
		int x = random.nextInt(viewWidth);
		// With currenttime true the meteor starts just above the top edge; otherwise it starts
		// anywhere in the view.
		int beginY = currenttime ? -bitmap.getHeight() : random.nextInt(viewHeight);
		translateAnim = new TranslateAnimation(Animation.ABSOLUTE, x, Animation.ABSOLUTE, x, Animation.ABSOLUTE, beginY, Animation.ABSOLUTE, viewHeight);
		alphaAnim = new AlphaAnimation(1.0F, 0.4F);
		alpha = 225;
		double ang = Math.atan(1.0 * (viewHeight - beginY) / (x - x));
		alpha += Math.toDegrees(ang);
		// The start and end angles are equal, so the rotation only tilts the bitmap about its
		// center without spinning it.
		rotateAnim = new RotateAnimation(alpha, alpha, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		// true makes the three child animations share the set's interpolator.
		animSet = new AnimationSet(true);
		animSet.addAnimation(rotateAnim);
		animSet.addAnimation(translateAnim);
		animSet.addAnimation(alphaAnim);
		// nextInt(4) gives 0 to 3, so the duration is 300, 400, 500 or 600 ms.
		animSet.setDuration(300 + random.nextInt(4) * 100);
		if(currenttime){
			// Respawned meteors wait a random 0 to 299 ms, so they do not all reappear together.
			animSet.setStartOffset(random.nextInt(300));
		}
		// The set needs the sprite and view sizes before it is sampled, because the self-relative
		// pivot is computed from them.
		animSet.initialize((int)bounds.width(),(int) bounds.height(), viewWidth, viewHeight);
		// Clearing removes the previous run's matrix and alpha before the new run is sampled.
		matrixTransform.clear();
	}

	@Override
	protected void draw(Canvas canvas, int viewWidth, int viewHeight, long realtimeMills, long elapsedMills) {
		animSet.getTransformation(realtimeMills, matrixTransform);
		if (bitmap != null) {
			// A transformation alpha of 0.7 gives a paint alpha of (int)178.5 = 178.
			paint.setAlpha((int) (255 * matrixTransform.getAlpha()));
			canvas.drawBitmap(bitmap, matrixTransform.getMatrix(), paint);
		}
	}

	@Override
	public boolean isClipped() {
		return animSet.hasEnded();
	}
}

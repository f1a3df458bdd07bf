/*
 * Animates a rocket bitmap that grows and lifts, shakes side to side while a progress rate stays
 * under 0.8, then flies off the top. initRandom builds the first stage once and attaches a
 * listener. When each stage ends, its listener calls the owner's next start method, which replaces
 * translateAnim and animSet. draw always samples whichever animSet is current. The progress rate
 * is shared state, set through setProcessRate or updateProcessRate and read by the left and right
 * listeners to decide between another shake step and the final flight.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import com.lib.anim.InterpolatorHolder;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.FrameCycler;
import com.zendetra.supers.booster.anim.RectAnimLayer;
import com.zendetra.supers.booster.function.boost.memory.ScreenScaler;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.Random;

public class RocketUpAnim extends RectAnimLayer{
	/**
	 * Holds one frame, decoded in initRandom; until then it is null and draw paints nothing.
	 */
	private final Bitmap[] frames= new Bitmap[1];
	private Animation translateAnim= new TranslateAnimation(0, 0, 0, 0);
	private Animation alphaAnim= new AlphaAnimation(1, 0.2f);
	/**
	 * Grows from nothing to full size around the bitmap centre during the lift.
	 */
	private Animation scaleAnim= new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	private AnimationSet animSet= new AnimationSet(false);
	private FrameCycler frameIndexer = new FrameCycler(frames.length);
	private Paint paint;
	private InterpolatorHolder interpolatorHolder= new InterpolatorHolder();
	private final Transformation rocketTransformation= new Transformation();
	/**
	 * Keeps repeated initRandom calls from decoding the bitmap again and rebuilding the lift.
	 */
	private boolean initialized= false;
	/**
	 * Package-visible so the jitter listeners can compare it to 0.8.
	 */
	float percentage =0.0f;
	public RocketUpAnim(AnimScene scene) {
		super(scene);
		paint=new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}
	public void initRandom(Random random, int screenWidth, int screenHeight){
		if(Loger.DEBUG) Loger.d("AnimRocketUp", "initRandom()");
		if(initialized) return;
		initialized= true;
		// initialize animation set
		frames[0]= BitmapFactory.decodeResource(scene.getResources(), R.drawable.boost_anim_rocket);
		final Bitmap frame= frames[0];
		bounds.set(0, 0, frame.getWidth(), frame.getHeight());
		// Centres the bitmap horizontally, e.g. 1080 px screen and 200 px bitmap give x = 440.
		final int startX= screenWidth/2-frame.getWidth()/2;
		final int startY= ScreenScaler.scaleHeight(1400, screenHeight)-frame.getHeight()/2;
		// The lift rises by a scaled 270 reference units from the start.
		final int endY= startY-ScreenScaler.scaleHeight(270, screenHeight);
		translateAnim= new TranslateAnimation(Animation.ABSOLUTE, startX, Animation.ABSOLUTE, startX, Animation.ABSOLUTE, startY, Animation.ABSOLUTE, endY);
		// True shares the set's accelerate interpolator with the scale and the move.
		animSet= new AnimationSet(true);

		animSet.addAnimation(scaleAnim);
		animSet.addAnimation(translateAnim);
		animSet.setInterpolator(new AccelerateInterpolator());
		// The lift lasts 208 ms and begins after a 1000 ms delay.
		animSet.setDuration(208);
		animSet.setStartOffset(1000);
		// Initializing with the bitmap size is what resolves the scale's self-relative pivot.
		animSet.initialize((int) bounds.width(), (int) bounds.height(), screenWidth, screenHeight);
		// The listener receives endY, so the next stage starts at the top of the lift.
		animSet.setAnimationListener(new LaunchListener(this,startX, endY, screenWidth, screenHeight));
		animSet.reset();

		rocketTransformation.clear();
	}
	final void startSecondAnim(int startX, int startY, int screenWidth, int screenHeight)
	{
		if(Loger.DEBUG) Loger.d("AnimRocketUp", "startSecondAnim onAnimationStart() startX=" + startX + " startY=" + startY);
		// The first shift goes right by 3 reference units; the later steps of 6 then swing it
		// between -3 and +3 around the lift's x, as in +3, then -3, then +3.
		final int endX= startX+ScreenScaler.scaleWidth(3, screenWidth);
		translateAnim= new TranslateAnimation(Animation.ABSOLUTE, startX, Animation.ABSOLUTE, endX, Animation.ABSOLUTE, startY, Animation.ABSOLUTE, startY);
		animSet= new AnimationSet(true);
		animSet.addAnimation(translateAnim);
		animSet.setInterpolator(new LinearInterpolator());
		animSet.setDuration(100);
		animSet.initialize((int) bounds.width(), (int) bounds.height(), screenWidth, screenHeight);
		// When this shift ends, the listener always starts a left step from endX.
		animSet.setAnimationListener(new SideShiftListener(this,endX, startY, screenWidth, screenHeight));
	}
	final void startSecondAnimLeft(int startX, int startY, int screenWidth, int screenHeight)
	{
		if(Loger.DEBUG) Loger.d("AnimRocketUp", "startSecondAnimLeft onAnimationStart() startX=" + startX + " startY=" + startY);
		final int endX= startX-ScreenScaler.scaleWidth(6, screenWidth);
		translateAnim= new TranslateAnimation(Animation.ABSOLUTE, startX, Animation.ABSOLUTE, endX, Animation.ABSOLUTE, startY, Animation.ABSOLUTE, startY);
		animSet= new AnimationSet(true);
		animSet.addAnimation(translateAnim);
		animSet.setInterpolator(new LinearInterpolator());
		// Each jitter step lasts 41 ms, so the shake runs until progress reaches 0.8.
		animSet.setDuration(41);
		animSet.initialize((int) bounds.width(), (int) bounds.height(), screenWidth, screenHeight);
		animSet.setAnimationListener(new LeftFlyListener(this,endX, startY, screenWidth, screenHeight));
	}

	final void startSecondAnimRight(int startX, int startY, int screenWidth, int screenHeight)
	{
		if(Loger.DEBUG) Loger.d("AnimRocketUp", "startSecondAnimLeft onAnimationStart() startX=" + startX + " startY=" + startY);
		final int endX= startX+ScreenScaler.scaleWidth(6, screenWidth);
		translateAnim= new TranslateAnimation(Animation.ABSOLUTE, startX, Animation.ABSOLUTE, endX, Animation.ABSOLUTE, startY, Animation.ABSOLUTE, startY);
		animSet= new AnimationSet(true);
		animSet.addAnimation(translateAnim);
		animSet.setInterpolator(new LinearInterpolator());
		animSet.setDuration(41);
		animSet.initialize((int) bounds.width(), (int) bounds.height(), screenWidth, screenHeight);
		animSet.setAnimationListener(new RightFlyListener(this,endX, startY, screenWidth, screenHeight));
	}

	final void startRocketFlyAnim(int startX, int startY, int screenWidth, int screenHeight)
	{
		if(Loger.DEBUG) Loger.d("AnimRocketUp", "startRocketFlyAnim onAnimationStart() startX=" + startX + " startY=" + startY);
		// Moves up from the current y to minus the bitmap height, which leaves the rocket fully
		// above the top edge.
		translateAnim= new TranslateAnimation(Animation.ABSOLUTE, startX, Animation.ABSOLUTE, startX, Animation.ABSOLUTE, startY, Animation.ABSOLUTE, -frames[0].getHeight());
		animSet= new AnimationSet(true);
		animSet.addAnimation(translateAnim);
		animSet.setInterpolator(new LinearInterpolator());
		animSet.setDuration(208);
		animSet.initialize((int) bounds.width(), (int) bounds.height(), screenWidth, screenHeight);
		// No further stage is chained after this flight.
		animSet.setAnimationListener(new FlyAwayListener(this));
	}
	@Override protected void draw(Canvas canvas, int width, int height, long currentTime, long elapsedTime)
	{
		// The listeners swap animSet between frames, so this samples whichever stage is current.
		animSet.getTransformation(currentTime, rocketTransformation);
		final Bitmap frame= frames[frameIndexer.frameAt(currentTime)];
		if(frame != null)
		{
			if(Loger.DEBUG) Loger.d("AnimRocketUp", "drawFrame()");
			// Alpha comes from the composed transformation, scaled from 0 to 1 into 0 to 255.
			paint.setAlpha((int) (rocketTransformation.getAlpha()*255));
			canvas.drawBitmap(frame, rocketTransformation.getMatrix(), paint);
		}
	}
	@Override public boolean isClipped() {
		// Reflects only the current stage's set, not the whole chain.
		return(animSet.hasEnded());
	}

	//to receive process percentage from outside
	public void setProcessRate(float rate) {
		percentage = rate;
		if(Loger.DEBUG) Loger.d("AnimRocketUp", "setProcessRate mPercentage ="+percentage);
	}

	/**
	 * The interface to update process rate which decide whether rocket launch or not
	 */
	public void updateProcessRate(int processes, int totals){
		// Items still remaining; fewer than three forces the launch threshold.
		int left = totals - processes;
		// E.g. 10 of 20 gives 0.5 and the shake goes on; 18 of 20 leaves 2, so the rate becomes
		// 0.8 and the rocket flies. With totals 0 and processes 0, left is 0 and the rate is again
		// forced to 0.8.
		float rate = 1.0f*processes/totals;
		if(left<3){
			rate= 0.8f;
		}
		setProcessRate(rate);
	}
}

/*
 * Runs an on-screen guide in two overlay windows: a front view with a ripple and an arrow, and a
 * back view with a spinning hole and tips text. Callers position the guide with updatePositions,
 * add the front with showFront and call showAnimated. The fade-in of the back view's background
 * starts the ripple and arrow, and the arrow's end starts the hole animation. That animation's end
 * swaps the front window for the back one.
 */
package com.zendetra.supers.booster.floatwindow.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.core.AppContext;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;

public class GuideWindow implements ArrowView.ArrowFinishListener, Ripple.RippleFinishListener{

	/**
	 * One shared instance; getInstance keeps the context from its first call and ignores the
	 * contexts of later calls.
	 */
	private static GuideWindow instance;
	
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	
	private View frontView;
	View backView;
	
	private LayoutInflater layoutInflater;
	private Context themedContext;
	
	private Ripple ripple;
	private ImageView blackhole;
	private ArrowView arrowView;
	
	/**
	 * These flags keep each view from being added to or removed from the window manager twice.
	 */
	private boolean frontHidden = true;
	private boolean backHidden = true;
	
	/**
	 * At 1, the second tap or back press hides both windows; resetClickCount makes the next one do
	 * it.
	 */
	int clickCount = 1;
	private TextView tipsText;
	
	private GuideWindow(Context context){
		themedContext = new AppContext(context);
		layoutInflater = LayoutInflater.from(context);
		initViews();
		initLayoutParams();
	}
	
	public static GuideWindow getInstance(Context context){
		if(instance==null)
			instance = new GuideWindow(context);
		return instance;
	}
	
	public void updatePositions(int left, int top, int right, int bottom ){
		 positionRipple( left,  top, right, bottom);
		 positionArrow( left,  top, right, bottom);
	}
	@SuppressLint("NewApi")
	private void initLayoutParams(){
		windowManager = (WindowManager) themedContext.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.alpha = 1;
	    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
	    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
	    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
	    layoutParams.flags = android.R.string.cancel;
	    layoutParams.format = PixelFormat.TRANSLUCENT;
	    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
	}
	
	
	private void initViews(){
		
		backView = layoutInflater.inflate(R.layout.float_guide_back, null);
		frontView = layoutInflater.inflate(R.layout.float_guide_front, null);
		frontView.setOnClickListener(new GuideClickListener(this));
		frontView.setOnKeyListener(new GuideKeyListener(this));
		
		ripple = (Ripple)frontView.findViewById(R.id.ripple);
		ripple.setOnRippleFinishListener(this);
		ripple.setColor(0xccffffff);
		
		arrowView = (ArrowView)frontView.findViewById(R.id.dotted_curve);
		arrowView.setOnArrowFinishListener(this);
		arrowView.setColor(0xccffffff);
		
		blackhole = (ImageView)backView.findViewById(R.id.blackhole);
		tipsText = (TextView) backView.findViewById(R.id.tips_tv);
	}
	
	public void showFront(){
		if(frontHidden){
			windowManager.addView(frontView, layoutParams);
			// Focus lets the front view receive the back key for GuideKeyListener.
			frontView.setFocusable(true);
			frontView.setFocusableInTouchMode(true);
			frontView.requestFocus();
			frontHidden = false;
		}
	}
	
	public void hideFront(){
		if(!frontHidden){
			windowManager.removeView(frontView);
			frontHidden = true;
		}
		// The ripple is cancelled even when the front is already hidden, so its handler stops
		// posting frames.
		ripple.cancel();
	}
	
	public void showBack(){
		if(backHidden){
			windowManager.addView(backView, layoutParams);
			backView.setFocusable(true);
			backView.setFocusableInTouchMode(true);
			backView.requestFocus();
			tipsText.setText(themedContext.getText(R.string.float_guide_tips));
			backHidden = false;
		}
	}
	public void hideBack(){
		if(!backHidden){
			windowManager.removeView(backView);
			backHidden = true;
		}
	}
	
	public void hideAll(){
		hideFront();
		hideBack();
	}
	
	public void showAnimated(){
		startFadeIn();
	}
	
	private void startFadeIn(){
		ValueAnimator va;
		// Values from 0 to 170 become the alpha byte of a black background in
		// GuideAnimatorUpdateListener, so over 500 ms the back view darkens to about two-thirds
		// opacity.
		va = ValueAnimator.ofInt(0, 170);
		va.addUpdateListener(new GuideAnimatorUpdateListener(this));
		
		va.addListener(new GuideAnimatorListener(this));
		va.setDuration(500);
		va.start();
	}
	
	private void positionRipple(int left, int top, int right, int bottom ){
		int height = bottom-top;
		int width = right - left;
		DisplayUtil.init(themedContext);
		// Example: on a 1080 px wide screen, a rectangle from left 100 to right 300 and top 500 to
		// bottom 700 lies in the left half. The ripple is then centred at (300, 600) with a size
		// of 200 by 200.
		if(left<=DisplayUtil.screenWidth/2)
			ripple.setPosition(right, top+height/2, width, height);
		else
			ripple.setPosition(left, top+height/2, width, height);
	}
	
	private void startRipple(){
		ripple.start();
	}
	
	private void positionArrow(int left, int top, int right, int bottom ){
		int height = bottom-top;
		int width = right - left;
		DisplayUtil.init(themedContext);
		// The arrow's tail uses the same edge point as the ripple, and ArrowView.start runs the
		// arrow from there to the screen centre.
		if(left<=DisplayUtil.screenWidth/2)
			arrowView.setPosition(right, top+height/2);
		else
			arrowView.setPosition(left, top+height/2);
	}
	
	private void startArrow(){
		arrowView.start();
	}
	
	
	
	final void startGuideAnimations(){
		startRipple();
		startArrow();
	}
	
	

	@Override
	public void onRippleFinished() {
	}

	@Override
	public void onArrowFinished() {
		// The arrow's end also stops the ripple, whether or not the ripple had finished its own
		// pass.
		ripple.cancel();
		// The hole spins without end, so it starts only while the guide is still on screen.
		if (!frontHidden) {
			this.animateBlackhole();
		}
	}
	
	/**
	 * Sets the count to 0 so that the next tap or back press hides both windows at once.
	 */
	final void resetClickCount(){
		clickCount = 0;
	}

	/**
	 * Rotation and scale run together for 2000 ms with linear timing; only the scale's end is
	 * listened for.
	 */
	private void animateBlackhole(){
		blackhole.setVisibility(View.VISIBLE);
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
		        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
		        0.5f);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(2000);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f, 
				Animation.RELATIVE_TO_SELF,0.5f,  Animation.RELATIVE_TO_SELF,0.5f  );
		scaleAnimation.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				// Ends the front stage: the window with the ripple and arrow goes away, and the
				// window with the tips text appears.
				hideFront();
				showBack();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
			
		});
		AnimationSet animationSet = new AnimationSet(themedContext, null);
		animationSet.setDuration(2000);
		animationSet.setInterpolator(new LinearInterpolator());
		animationSet.addAnimation(rotateAnimation);
		animationSet.addAnimation(scaleAnimation);
		// fillAfter keeps the hole at its last transformation once the set ends.
		animationSet.setFillAfter(true);
		blackhole.startAnimation(animationSet);
	}
	
}

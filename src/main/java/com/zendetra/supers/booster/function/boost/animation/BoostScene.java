/*
 * Scene for the boost animation, with a CircleRevealAnim root layer created in onStart. Icon,
 * start, text, size, time-scale and resize requests are wrapped in runnables and posted to the
 * scene instead of touching layers at once. setSlowMotion is the only public setter applied
 * immediately.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zendetra.supers.booster.anim.AnimScene;

public class BoostScene extends AnimScene {
	private boolean slowMotion = true;
	/**
	 * Set in onStart; posted runnables dereference it, so none may run before then.
	 */
	CircleRevealAnim motionLayer;

	/**
	 * Construct an instance of Scene and associate it with a Context (typically, an Activity)
	 *
	 * @param context Context
	 */
	public BoostScene(Context context) {
		super(context);
	}

	@Override
	protected void onStart() {
		super.onStart();
		motionLayer = new CircleRevealAnim(this);
		setRootLayer(motionLayer);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	public void addIcon(Drawable drawable) {
		post(new AddDrawableRunnable(this, drawable));
	}

	/**
	 * Call it after all icons are added
	 */
	public void dispatchStart() {
		post(new StartBoostRunnable(this));
	}


	public void showText(String text, boolean isLarge) {
		post(new DeferredStringCall(this, text, isLarge));
	}

	public void setBoostSize(float sizeMb, String unit, boolean visibleText) {
		post(new DeferredFloatStringCall(this, sizeMb, unit, visibleText));
	}

	@Override
	public void setTimeScale(float timeScale) {
		post(new DeferredFloatCall(this, timeScale));
	}

	public void setSize(int width, int height) {
		post(new DeferredIntPairCall(this, width, height));
	}

	public void setSlowMotion(final boolean isSlowMotion) {
		slowMotion = isSlowMotion;
		// True gives a scale of 1.0 and false gives 0.4; the value goes straight to the draw view
		// instead of through setTimeScale's posted call.
		float timeScale = slowMotion ? 1.0f : 0.4f;
		getDrawView().setAnimTimeScale(timeScale);
	}
}

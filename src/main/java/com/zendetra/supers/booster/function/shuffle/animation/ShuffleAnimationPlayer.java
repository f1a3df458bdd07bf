/*
 * Starts the stored AnimationSet on its view, but only while the enabled flag is true; otherwise
 * start does nothing.
 */
package com.zendetra.supers.booster.function.shuffle.animation;

import android.view.View;
import android.view.animation.AnimationSet;

/**
 * 播放动画
 */
public class ShuffleAnimationPlayer {

	/** 作用对象 */
	private View view;

	/** 动画集合对象 */
	private AnimationSet animationSet;

	/** 是否启用 */
	private boolean enabled;

	/**
	 * 播放动画
	 */
	public void start() {
		if(enabled){
			view.startAnimation(animationSet);
		}
	}
}

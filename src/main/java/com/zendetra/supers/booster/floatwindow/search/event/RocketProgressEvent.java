/*
 * Carries the end memory percent that FloatWindowRocketView posts when its animation finishes.
 */
package com.zendetra.supers.booster.floatwindow.search.event;

public class RocketProgressEvent {

	public int	progress;

	public RocketProgressEvent(int progress) {
		super();
		this.progress = progress;
	}

}

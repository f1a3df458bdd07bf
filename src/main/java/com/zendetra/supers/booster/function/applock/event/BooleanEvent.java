/*
 * Event carrying one boolean flag, which the constructor always sets.
 */
package com.zendetra.supers.booster.function.applock.event;

public class BooleanEvent {
	public boolean enabled = false;

	public BooleanEvent(boolean enabled) {
		this.enabled = enabled;
	}
}

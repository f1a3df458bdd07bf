/*
 * Carries one boolean set by the constructor and read through isVisible.
 */
package com.zendetra.supers.booster.event;

public class VisibleHolder {
	private boolean visible;

	public VisibleHolder(boolean status) {
		visible = status;
	}

	public boolean isVisible() {
		return visible;
	}

}

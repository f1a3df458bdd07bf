/*
 * Carries one boolean set by the constructor and read through isShown.
 */
package com.zendetra.supers.booster.event;

public class ShownHolder {

	private boolean shown;

	public ShownHolder(boolean status) {
		shown = status;
	}

	public boolean isShown() {
		return shown;
	}

}

/*
 * Two shared constants stand for true and false, and the private constructor blocks any others, so
 * == between BoolState values matches comparing their booleans.
 */
package com.zendetra.supers.booster.event;

public class BoolState {
	public static final BoolState TRUE = new BoolState(true);
	public static final BoolState FALSE = new BoolState(false);

	private final boolean value;

	private BoolState(boolean aState) {
		value = aState;
	}

	public boolean getValue() {
		return value;
	}

}

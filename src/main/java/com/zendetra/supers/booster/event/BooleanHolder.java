/*
 * Wraps one final boolean, set in the constructor and read through getFlag.
 */
package com.zendetra.supers.booster.event;

public class BooleanHolder {
	private final boolean flag;

	public BooleanHolder(boolean value) {
		flag = value;
	}

	public boolean getFlag() {
		return flag;
	}

}

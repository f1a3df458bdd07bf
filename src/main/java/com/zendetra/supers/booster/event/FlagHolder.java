/*
 * Carries one boolean set by the constructor and read through isFlag.
 */
package com.zendetra.supers.booster.event;

public class FlagHolder {

	private boolean flag;

	public FlagHolder(boolean flag) {
		this.flag = flag;
	}

	public boolean isFlag() {
		return flag;
	}

}

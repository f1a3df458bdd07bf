/*
 * Mutable holder whose public int is set by the constructor and writable afterwards.
 */
package com.zendetra.supers.booster.event;

public class IntHolder {
	public int value;

	public IntHolder(int value) {
		this.value = value;
	}

}

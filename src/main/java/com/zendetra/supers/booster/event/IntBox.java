/*
 * Mutable box whose public int is set by the constructor and writable afterwards.
 */
package com.zendetra.supers.booster.event;

public class IntBox {
	public int value;

	public IntBox(int value) {
		this.value = value;
	}

}

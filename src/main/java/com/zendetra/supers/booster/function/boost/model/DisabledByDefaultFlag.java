/*
 * Immutable boolean wrapper; the constructor argument always overwrites the false initializer.
 */
package com.zendetra.supers.booster.function.boost.model;

public class DisabledByDefaultFlag {

	private boolean enabled = false;
	public DisabledByDefaultFlag(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean getEnabled() {
		return enabled;
	}
}

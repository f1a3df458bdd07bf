/*
 * Immutable boolean wrapper; the no-argument constructor passes true, so new
 * EnabledByDefaultFlag() reports enabled.
 */
package com.zendetra.supers.booster.function.boost.model;

public class EnabledByDefaultFlag {

	private boolean enabled;
	public EnabledByDefaultFlag(boolean enabled) {
		this.enabled = enabled;
	}
	public EnabledByDefaultFlag() {
		this(true);
	}
	public boolean getEnabled() {
		return enabled;
	}
}

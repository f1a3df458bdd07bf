/*
 * Carries one boolean set by the constructor and returned by isEnabled.
 */
package com.zendetra.supers.booster.event;

public class EnabledHolder {
	private boolean enabled;

	public EnabledHolder(boolean status) {
		enabled = status;
	}

	public boolean isEnabled() {
		return enabled;
	}

}

/*
 * Event carrying a flag and a string, which AppLockPresenter passes to its panel's unlockPackage
 * as hide and package.
 */
package com.zendetra.supers.booster.function.applock.event;

public class PasswordChangedEvent {
	public boolean enabled = false;
	public String password = null;

	public PasswordChangedEvent(boolean enabled, String password) {
		this.enabled = enabled;
		this.password = password;
	}
}

/*
 * Callbacks a lock panel uses to report visibility changes and typed passwords, and to ask whether
 * a password matches.
 */
package com.zendetra.supers.booster.function.applock.callback;

public interface LockStateListener {

	void onVisibilityChanged(boolean visible);

	void onPasswordEntered(String password);

	boolean checkPassword(String password);
}

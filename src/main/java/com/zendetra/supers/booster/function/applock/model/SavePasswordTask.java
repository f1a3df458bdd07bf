/*
 * Writes the given string to SecureSettings as the secure email on the manager's worker thread; no
 * result or event follows.
 */
package com.zendetra.supers.booster.function.applock.model;

class SavePasswordTask implements Runnable {
	final AppLockManager manager;
	final String password;

	SavePasswordTask(AppLockManager manager, String password) {
		this.manager = manager;
		this.password = password;
	}

	public void run() {
		this.manager.settingsStore.setSecureEmail(this.password);
	}
}

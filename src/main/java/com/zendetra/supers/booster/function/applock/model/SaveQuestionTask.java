/*
 * Stores the secret for one type in SecureSettings, then reloads both types so AppLockManager's
 * cache picks up the new value.
 */
package com.zendetra.supers.booster.function.applock.model;

class SaveQuestionTask implements Runnable {
	final AppLockManager manager;
	final String answer;
	final int index;

	SaveQuestionTask(AppLockManager manager, int index, String answer) {
		this.manager = manager;
		this.index = index;
		this.answer = answer;
	}

	public void run() {
		this.manager.settingsStore.setSecurePassword(this.index, this.answer);
		// This runs on the worker thread, so the two reload tasks queue behind the current task.
		this.manager.loadSecurityInfo();
	}
}

/*
 * On the manager's worker thread, reads whether SecureSettings holds the first password. It posts
 * the answer through mainHandler to CheckQuestionCallbackRunnable on the main thread.
 */
package com.zendetra.supers.booster.function.applock.model;

import com.zendetra.supers.booster.function.applock.callback.LockerViewCallback;

class CheckQuestionTask implements Runnable {
	final AppLockManager manager;
	final LockerViewCallback callback;

	CheckQuestionTask(AppLockManager manager, LockerViewCallback lockerViewCallback) {
		this.manager = manager;
		this.callback = lockerViewCallback;
	}

	public void run() {
		boolean flag = this.manager.settingsStore.hasFirstPassword();
		this.manager.mainHandler.post(new CheckQuestionCallbackRunnable(this,flag));
	}
}

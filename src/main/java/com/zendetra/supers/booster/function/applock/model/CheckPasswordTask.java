/*
 * On the manager's worker thread, reads whether SecureSettings holds the second password. It hands
 * the answer to the main thread through mainHandler, where CheckPasswordCallbackRunnable reports
 * it.
 */
package com.zendetra.supers.booster.function.applock.model;

import com.zendetra.supers.booster.function.applock.callback.LockerViewCallback;

class CheckPasswordTask implements Runnable {
	final AppLockManager manager;
	final LockerViewCallback callback;

	CheckPasswordTask(AppLockManager manager, LockerViewCallback lockerViewCallback) {
		this.manager = manager;
		this.callback = lockerViewCallback;
	}

	public void run() {
		boolean flag = this.manager.settingsStore.hasSecondPassword();
		this.manager.mainHandler.post(new CheckPasswordCallbackRunnable(this,flag));
	}
}

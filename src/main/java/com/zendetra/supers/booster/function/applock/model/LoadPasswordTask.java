/*
 * Reads the secure email from SecureSettings on the manager's worker thread and posts it to the
 * main thread for LoadPasswordCallbackRunnable. It runs after any SavePasswordTask queued before
 * it.
 */
package com.zendetra.supers.booster.function.applock.model;

import com.zendetra.supers.booster.function.applock.callback.LockerViewCallback;

class LoadPasswordTask implements Runnable {
	final AppLockManager manager;
	final LockerViewCallback callback;

	LoadPasswordTask(AppLockManager manager, LockerViewCallback lockerViewCallback) {
		this.manager = manager;
		this.callback = lockerViewCallback;
	}

	public void run() {
		String value = this.manager.settingsStore.getSecureEmail();
		this.manager.mainHandler.post(new LoadPasswordCallbackRunnable(this,value));
	}
}

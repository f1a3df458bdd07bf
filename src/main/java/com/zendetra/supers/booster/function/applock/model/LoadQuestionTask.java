/*
 * Reads the stored secret for one type from SecureSettings on the worker thread. It posts the
 * secret, together with that type, to the main thread through QuestionCallbackRunnable.
 */
package com.zendetra.supers.booster.function.applock.model;

import com.zendetra.supers.booster.function.applock.callback.LockerViewCallback;

class LoadQuestionTask implements Runnable {
	/**
	 * The type travels with the result so that one callback can tell type 1 from type 2.
	 */
	final int index;
	final AppLockManager manager;
	final LockerViewCallback callback;

	LoadQuestionTask(AppLockManager manager, int passwordType, LockerViewCallback lockerViewCallback) {
		this.manager = manager;
		this.index = passwordType;
		this.callback = lockerViewCallback;
	}

	public void run() {
		String question = this.manager.settingsStore.getSecurePassword(index);
		this.manager.mainHandler.post(new QuestionCallbackRunnable(this,question));
	}
}

/*
 * On the main thread, passes CheckPasswordTask's second-password result to onLockStateChanged; a
 * null callback is skipped.
 */
package com.zendetra.supers.booster.function.applock.model;

class CheckPasswordCallbackRunnable implements Runnable {
	final CheckPasswordTask task;
	final boolean result;

	CheckPasswordCallbackRunnable(CheckPasswordTask task, boolean lockState) {
		this.task = task;
		this.result = lockState;
	}

	public void run() {
		if (this.task.callback != null) {
			this.task.callback.onLockStateChanged(this.result);
		}
	}
}

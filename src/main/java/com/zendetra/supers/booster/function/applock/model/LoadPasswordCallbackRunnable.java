/*
 * On the main thread, passes the email value that LoadPasswordTask loaded to onPackageSelected,
 * unless the callback is null.
 */
package com.zendetra.supers.booster.function.applock.model;

class LoadPasswordCallbackRunnable implements Runnable {
	final LoadPasswordTask task;
	final String value;

	LoadPasswordCallbackRunnable(LoadPasswordTask task, String password) {
		this.task = task;
		this.value = password;
	}

	public void run() {
		if (this.task.callback != null) {
			this.task.callback.onPackageSelected(this.value);
		}
	}
}

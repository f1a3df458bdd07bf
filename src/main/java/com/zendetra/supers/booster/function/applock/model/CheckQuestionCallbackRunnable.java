/*
 * On the main thread, passes CheckQuestionTask's first-password result to onSwitchChanged; a null
 * callback is skipped.
 */
package com.zendetra.supers.booster.function.applock.model;

class CheckQuestionCallbackRunnable implements Runnable {
	final CheckQuestionTask task;
	final boolean result;

	CheckQuestionCallbackRunnable(CheckQuestionTask task, boolean switchState) {
		this.task = task;
		this.result = switchState;
	}

	public void run() {
		if (this.task.callback != null) {
			this.task.callback.onSwitchChanged(this.result);
		}
	}
}

/*
 * On the main thread, passes the loaded secret and its type, taken from the task, to
 * onPasswordTypeChanged; it is skipped when no callback was given.
 */
package com.zendetra.supers.booster.function.applock.model;

class QuestionCallbackRunnable implements Runnable {
	final LoadQuestionTask task;
	final String answer;

	QuestionCallbackRunnable(LoadQuestionTask task, String answer) {
		this.task = task;
		this.answer = answer;
	}

	public void run() {
		if (this.task.callback != null) {
			this.task.callback.onPasswordTypeChanged(this.task.index, this.answer);
		}
	}
}

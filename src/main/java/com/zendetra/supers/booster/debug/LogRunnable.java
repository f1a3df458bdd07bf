/*
 * Carries one tag and message to the main thread, where run hands them to the DebugLog instance's
 * appendLog.
 */
package com.zendetra.supers.booster.debug;

final class LogRunnable implements Runnable {
	
	final String tag;
	final String message;

	LogRunnable(String tag, String message) {
		this.tag = tag;
		this.message = message;
	}

	@Override
	public void run() {
		DebugLog.getInstance().appendLog(tag, message);
	}
	
}

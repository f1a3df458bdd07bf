/*
 * Posted by AdLoadListener 500 ms after an express ad arrives; it reaches the controller through
 * the listener and calls showAdmob.
 */
package com.zendetra.supers.booster.function.toast;

class ShowAdDelayedTask implements Runnable {
	final AdLoadListener listener;

	ShowAdDelayedTask(AdLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.controller.showAdmob();
	}
}

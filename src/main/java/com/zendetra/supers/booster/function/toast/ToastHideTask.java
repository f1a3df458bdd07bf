/*
 * Posted by show with the duration as its delay. It calls cancel, which removes the view and any
 * other pending hide.
 */
package com.zendetra.supers.booster.function.toast;

class ToastHideTask implements Runnable {
	final CustomWindowToast toast;

	ToastHideTask(CustomWindowToast toast) {
		this.toast = toast;
	}

	@Override
	public void run() {
		toast.cancel();
	}
}

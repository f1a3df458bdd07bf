/*
 * A Runnable that scheduleDisplay posts; it calls displayToast with the size captured when it was
 * scheduled.
 */
package com.zendetra.supers.booster.function.toast;

class DisplayToastTask implements Runnable {
	final BoostAdToastController controller;
	final float size;

	DisplayToastTask(BoostAdToastController controller, float size) {
		this.controller = controller;
		this.size = size;
	}

	@Override
	public void run() {
		controller.displayToast(size);
	}
}

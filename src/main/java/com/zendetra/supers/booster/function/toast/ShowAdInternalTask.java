/*
 * Posted by showAdAfter; after the delay it calls showAdInternal, which does nothing if an ad is
 * already marked as showing.
 */
package com.zendetra.supers.booster.function.toast;

class ShowAdInternalTask implements Runnable {
	final BoostAdToastController controller;

	ShowAdInternalTask(BoostAdToastController controller) {
		this.controller = controller;
	}
	

	@Override
	public void run() {
		controller.showAdInternal();
	}
}

/*
 * Posted from prepareAd; it calls showAdmob, which acts only when an express view is held and no
 * ad is showing yet.
 */
package com.zendetra.supers.booster.function.toast;

class ShowAdTask implements Runnable {
	final BoostAdToastController controller;

	ShowAdTask(BoostAdToastController controller) {
		this.controller = controller;
	}
	

	@Override
	public void run() {
		controller.showAdmob();
	}
}

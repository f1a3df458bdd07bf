/*
 * Posted by displayToast one second after the toast appears, so that showAdmob can attach the
 * express ad.
 */
package com.zendetra.supers.booster.function.toast;

class ShowAdmobTask implements Runnable {
	final BoostAdToastController controller;

	ShowAdmobTask(BoostAdToastController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.showAdmob();
	}
}

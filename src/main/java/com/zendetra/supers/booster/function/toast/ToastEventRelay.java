/*
 * Forwards the window toast's shown and hidden callbacks to the controller's listener. The
 * listener is read at callback time, so one set later is still used; without a listener nothing
 * happens.
 */
package com.zendetra.supers.booster.function.toast;

class ToastEventRelay implements CustomWindowToast.ToastCallback {
	final BoostAdToastController controller;

	ToastEventRelay(BoostAdToastController controller) {
		this.controller = controller;
	}

	@Override
	public void onToastShown() {
		if(controller.listener != null) {
			controller.listener.onAdDisplayed();
		}
	}

	@Override
	public void onToastHidden() {
		if(controller.listener != null) {
			controller.listener.onAdDismissed();
		}
	}

}

/*
 * Receives the result of the express ad request made in prepareAd. A NativeExpressAdView is stored
 * on the controller. If the toast is already displayed (ready is true), showAdmob is scheduled 500
 * ms later; otherwise displayToast picks up the stored view itself. Messages and errors are
 * ignored.
 */
package com.zendetra.supers.booster.function.toast;

import com.ads.config.LogSink;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.log.Loger;
import com.google.android.gms.ads.NativeExpressAdView;

class AdLoadListener implements LogSink {
	final BoostAdToastController controller;

	AdLoadListener(BoostAdToastController controller) {
		this.controller = controller;
	}

	@Override
	public void print(Object ad) {
		if (ad instanceof NativeExpressAdView) {
			Loger.i("tom", "get NativeExpressAdView......");

			controller.admobAdView = (NativeExpressAdView) ad;

			if (controller.ready)
				BCleanerApplication.postToMainThreadDelayed(new ShowAdDelayedTask(this), 500);
		}
	}

	@Override
	public void printMessage(String message) {
	}

	@Override
	public void printError(Object errorCode) {
	}
}

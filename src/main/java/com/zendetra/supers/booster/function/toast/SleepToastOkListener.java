/*
 * Tapping the toast body dismisses the sleep toast immediately and cancels the scheduled hide as
 * well.
 */
package com.zendetra.supers.booster.function.toast;

import android.view.View;

class SleepToastOkListener implements View.OnClickListener {
	final SleepReleaseToast owner;

	SleepToastOkListener(SleepReleaseToast owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.toast.cancel();
	}
}

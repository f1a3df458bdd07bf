/*
 * Tapping the toast background removes the sleep toast at once and drops its pending timed hide.
 */
package com.zendetra.supers.booster.function.toast;

import android.view.View;

class SleepToastBgListener implements View.OnClickListener {
	final SleepReleaseToast owner;

	SleepToastBgListener(SleepReleaseToast owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.toast.cancel();
	}
}

/*
 * Before the bar's first draw, applies any waiting battery value, then unregisters itself.
 */
package com.zendetra.supers.booster.function.appmanager.view;

import android.view.ViewTreeObserver;

class BatteryPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final BatteryBar bar;

	BatteryPreDrawListener(BatteryBar batteryBar) {
		this.bar = batteryBar;
	}

	@Override
	public boolean onPreDraw() {
		if (bar.pendingBattery != -1) {
			bar.setBattery(bar.pendingBattery);
		}
		bar.getViewTreeObserver().removeOnPreDrawListener(this);
		// Returning false cancels this drawing pass.
		return false;
	}

}

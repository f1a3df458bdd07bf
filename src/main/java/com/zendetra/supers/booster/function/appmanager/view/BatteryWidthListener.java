/*
 * Stores the bar image's width as BatteryBar.maxWidth after the first layout that gives it a
 * nonzero width, then unregisters itself.
 */
package com.zendetra.supers.booster.function.appmanager.view;

import android.view.ViewTreeObserver;

class BatteryWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final BatteryBar bar;
	BatteryWidthListener(BatteryBar bar){
		this.bar = bar;
	}

	@Override
	public void onGlobalLayout() {
		if (bar.bar.getWidth() != 0) {
			int width = bar.bar.getWidth();
			// Only the first measured width is kept, and all bars share it.
			if (BatteryBar.maxWidth == Integer.MAX_VALUE) {
				BatteryBar.maxWidth = width;
			}
			bar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}

}

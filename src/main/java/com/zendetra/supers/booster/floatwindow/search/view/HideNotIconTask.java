/*
 * Runnable that sets the owning panel's arrow view image to the float_hide_not drawable.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import com.zendetra.supers.booster.R;

class HideNotIconTask implements Runnable {

	final FloatWindowRocketPanel owner;

	HideNotIconTask(FloatWindowRocketPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.arrowView.setImageResource(R.drawable.float_hide_not);
	}
}

package com.zendetra.supers.booster.function.gameboost.activity;

import com.b.a.ad;

class ScrollToOffsetListener implements ad.b_2 {
	final GameAnimBoxFragmentActivity activity;

	ScrollToOffsetListener(GameAnimBoxFragmentActivity activity) {
		this.activity = activity;
	}

	/**
	 * The argument's value must be an Integer, or the cast throws; it becomes the pager's x offset
	 * and y stays 0.
	 */
	public void a(ad valueanimator) {
		this.activity.pager.scrollTo(Integer.valueOf(
				((Integer) valueanimator.l()).intValue()).intValue(), 0);
	}
}

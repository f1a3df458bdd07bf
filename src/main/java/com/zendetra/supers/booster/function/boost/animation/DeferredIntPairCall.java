package com.zendetra.supers.booster.function.boost.animation;

/**
 * Runnable that can be posted to run later; it forwards x and y to host.motionLayer.setSize.
 */
class DeferredIntPairCall implements Runnable {
	final BoostScene host;
	final int x;
	final int y;

	DeferredIntPairCall(BoostScene host, int x, int y) {
		this.host = host;
		this.x = x;
		this.y = y;
	}

	@Override
	public void run() {
		host.motionLayer.setSize(x, y);
	}
}

package com.zendetra.supers.booster.function.boost.animation;

/**
 * Runnable that can be posted to run later; it forwards value to host.motionLayer.setScale.
 */
class DeferredFloatCall implements Runnable {
	final BoostScene host;
	final float value;

	DeferredFloatCall(BoostScene host, float value) {
		this.host = host;
		this.value = value;
	}

	@Override
	public void run() {
		host.motionLayer.setScale(value);		
	}
}

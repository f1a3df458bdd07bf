package com.zendetra.supers.booster.function.boost.animation;

/**
 * Runnable that can be posted to run later; it forwards progress, message and flag to
 * host.motionLayer.setProgressMessage.
 */
class DeferredFloatStringCall implements Runnable {
    final BoostScene host;
    final float progress;
    final String message;
    final boolean run;
	
	DeferredFloatStringCall(BoostScene ref, float progress, String message, boolean run) {
		this.host = ref;
		this.progress = progress;
		this.message = message;
		this.run = run;
	}

	@Override
	public void run() {
		this.host.motionLayer.setProgressMessage(this.progress, this.message, this.run);
	}
}

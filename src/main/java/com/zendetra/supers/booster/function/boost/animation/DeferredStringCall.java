package com.zendetra.supers.booster.function.boost.animation;

/**
 * Runnable that can be posted to run later; it forwards the message and flag to
 * host.motionLayer.setMessage.
 */
class DeferredStringCall implements Runnable {
    final BoostScene host;
    final String message;
    final boolean run;
	
	DeferredStringCall(BoostScene ref, String msg, boolean run) {
		this.host = ref;
		this.message = msg;
		this.run = run;
	}

	@Override
	public void run() {
		this.host.motionLayer.setMessage(this.message, this.run);		
	}
}

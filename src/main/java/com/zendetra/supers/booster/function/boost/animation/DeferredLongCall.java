/*
 * Runnable that, when run, gives the stored value to the host's FreedSizeAnim through setElapsed;
 * host.contentAnim must already exist by then.
 */
package com.zendetra.supers.booster.function.boost.animation;

class DeferredLongCall implements Runnable {
	final BoostAnimView host;
	final long elapsed;

	DeferredLongCall(BoostAnimView host, long elapsed) {
		this.host = host;
		this.elapsed = elapsed;
	}

	@Override
	public void run() {
		host.contentAnim.setElapsed(elapsed);
	}
}

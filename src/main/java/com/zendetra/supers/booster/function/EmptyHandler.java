/*
 * A Handler that ignores every message; BoostPopupManager only posts runnables to it.
 */
package com.zendetra.supers.booster.function;

import android.os.Handler;
import android.os.Message;

final class EmptyHandler extends Handler {
	EmptyHandler() {
	}

	@Override
	public void handleMessage(Message msg) {
	}
}

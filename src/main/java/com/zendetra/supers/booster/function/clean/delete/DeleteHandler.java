/*
 * Handler on the given Looper's thread that deletes, through the manager, the path stored under
 * the "DeletePath" key of each message's Bundle.
 */
package com.zendetra.supers.booster.function.clean.delete;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DeleteHandler extends Handler {
	final CleanManager manager;

	DeleteHandler(CleanManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A message without that key gives null here, and it is passed on unchanged.
		String path = msg.getData().getString("DeletePath");
		this.manager.deletePath(path);
	}
}

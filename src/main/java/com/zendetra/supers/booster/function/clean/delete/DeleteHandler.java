package com.zendetra.supers.booster.function.clean.delete;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DeleteHandler extends Handler {
	final CleanManager manager;

	DeleteHandler(CleanManager paramCleanManager, Looper paramLooper) {
		super(paramLooper);
		this.manager = paramCleanManager;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		// Each message carries one path under the key DeletePath, deleted on the looper given at
		// construction.
		String str = paramMessage.getData().getString("DeletePath");
		this.manager.deletePath(str);
	}
}

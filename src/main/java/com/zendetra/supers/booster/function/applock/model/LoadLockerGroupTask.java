/*
 * Loads the LockerGroup from the manager's LockerItemLoader on the worker thread. It then posts
 * the group to the main thread, where LockerGroupCallbackRunnable passes it on if a callback was
 * given.
 */
package com.zendetra.supers.booster.function.applock.model;

import com.zendetra.supers.booster.function.applock.callback.LockerViewCallback;
import com.zendetra.supers.booster.function.applock.model.bean.LockerGroup;

class LoadLockerGroupTask implements Runnable {
	final AppLockManager manager;
	final LockerViewCallback callback;

	LoadLockerGroupTask(AppLockManager manager, LockerViewCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	public void run() {
		LockerGroup group = this.manager.itemDao.getLockerGroup();
		this.manager.mainHandler.post(new LockerGroupCallbackRunnable(this,group));
	}
}

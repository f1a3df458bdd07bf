/*
 * Reads the list of locked items from LockerItemLoader on the worker thread and posts it to the
 * main thread. There, LockerItemsCallbackRunnable hands it to onItemsChanged, skipping a null
 * callback.
 */
package com.zendetra.supers.booster.function.applock.model;

import com.zendetra.supers.booster.function.applock.callback.LockerViewCallback;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;

import java.util.List;

class LoadLockerItemsTask implements Runnable {
	final AppLockManager manager;
	final LockerViewCallback callback;

	LoadLockerItemsTask(AppLockManager manager, LockerViewCallback lockerViewCallback) {
		this.manager = manager;
		this.callback = lockerViewCallback;
	}

	public void run() {
		List<LockerItem> items = this.manager.itemDao.getLockerItems();
		this.manager.mainHandler.post(new LockerItemsCallbackRunnable(this,items));
	}
}

/*
 * Executor task that inserts the given LockerItems through the manager's LockerItemLoader. It then
 * posts PasswordResetEvent on the worker thread, only after the insert returns.
 */
package com.zendetra.supers.booster.function.applock.model;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.applock.event.PasswordResetEvent;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;

class AddLockerItemsTask implements Runnable {
	final AppLockManager manager;
	final LockerItem[] items;

	AddLockerItemsTask(AppLockManager manager, LockerItem[] items) {
		this.manager = manager;
		this.items = items;
	}

	public void run() {
		this.manager.itemDao.insertItems(this.items);
		BCleanerApplication.getEventBus().post(new PasswordResetEvent());
	}
}

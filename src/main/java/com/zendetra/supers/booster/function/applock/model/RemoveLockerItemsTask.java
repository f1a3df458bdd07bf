/*
 * Executor task that removes the given LockerItems through the manager's LockerItemLoader. It then
 * posts PasswordResetEvent from the worker thread once the removal returns.
 */
package com.zendetra.supers.booster.function.applock.model;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.applock.event.PasswordResetEvent;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;

class RemoveLockerItemsTask implements Runnable {
	final AppLockManager manager;
	final LockerItem[] items;

	RemoveLockerItemsTask(AppLockManager manager, LockerItem[] lockerItems) {
		this.manager = manager;
		this.items = lockerItems;
	}

	public void run() {
		this.manager.itemDao.removeItems(this.items);
		BCleanerApplication.getEventBus().post(new PasswordResetEvent());
	}
}

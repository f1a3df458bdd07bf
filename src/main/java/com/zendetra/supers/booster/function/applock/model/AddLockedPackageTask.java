/*
 * Executor task that stores one package name as locked through the manager's LockerItemLoader. It
 * then posts PasswordResetEvent from the worker thread, after the insert has returned.
 */
package com.zendetra.supers.booster.function.applock.model;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.applock.event.PasswordResetEvent;

class AddLockedPackageTask implements Runnable {
	final AppLockManager manager;
	final String packageName;

	AddLockedPackageTask(AppLockManager manager, String packageName) {
		this.manager = manager;
		this.packageName = packageName;
	}

	public void run() {
		this.manager.itemDao.insertLockedPackage(this.packageName);
		BCleanerApplication.getEventBus().post(new PasswordResetEvent());
	}
}

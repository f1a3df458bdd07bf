/*
 * Main-thread half of LoadLockerGroupTask: passes the loaded group to onGroupSelected when the
 * task has a callback.
 */
package com.zendetra.supers.booster.function.applock.model;

import com.zendetra.supers.booster.function.applock.model.bean.LockerGroup;

class LockerGroupCallbackRunnable implements Runnable {
	final LoadLockerGroupTask task;
	final LockerGroup group;

	LockerGroupCallbackRunnable(LoadLockerGroupTask task, LockerGroup lockerGroup) {
		this.task = task;
		this.group = lockerGroup;
	}

	public void run() {
		if (this.task.callback != null) {
			this.task.callback.onGroupSelected(this.group);
		}
	}
}

/*
 * Main-thread half of LoadLockerItemsTask: gives the loaded item list to onItemsChanged when the
 * task has a non-null callback.
 */
package com.zendetra.supers.booster.function.applock.model;

import java.util.List;

class LockerItemsCallbackRunnable implements Runnable {
	final LoadLockerItemsTask task;
	final List items;

	LockerItemsCallbackRunnable(LoadLockerItemsTask task, List lockerItems) {
		this.task = task;
		this.items = lockerItems;
	}

	public void run() {
		if (this.task.callback != null) {
			this.task.callback.onItemsChanged(this.items);
		}
	}
}

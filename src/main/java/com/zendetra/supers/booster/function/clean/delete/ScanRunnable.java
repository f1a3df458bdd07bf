/*
 * Group visitor for a finished cache scan of one app. It finds the child whose path id equals the
 * event's package name. If that child's recorded size is larger than the size in the event, it
 * subtracts that size from the clean state and the group, and removes the child from items and
 * childList. It also drops the group when its children are empty, then tells the manager the
 * groups changed.
 */
package com.zendetra.supers.booster.function.clean.delete;

import com.zendetra.supers.booster.function.clean.CleanStateManager;
import com.zendetra.supers.booster.function.clean.bean.AppCacheEntry;
import com.zendetra.supers.booster.function.clean.bean.CleanItem;
import com.zendetra.supers.booster.function.clean.bean.CleanSubItem;
import com.zendetra.supers.booster.function.clean.bean.SystemCacheItem;
import com.zendetra.supers.booster.function.clean.event.AppCacheScanDoneEvent;

import java.util.Iterator;
import java.util.List;

class ScanRunnable implements CleanManager.GroupCallback {
	final AppCacheScanDoneEvent event;
	final CleanManager manager;

	ScanRunnable(CleanManager manager, AppCacheScanDoneEvent event) {
		this.manager = manager;
		this.event = event;
	}

	@Override
	public void visitGroups(List<CleanItem> items, AppCacheEntry appCacheItem,
			List<CleanSubItem> childList) {
		Iterator itemIterator = items.iterator();
		Iterator childIterator = childList.iterator();
		while (true) {
			if (childIterator.hasNext()) {
				SystemCacheItem child = (SystemCacheItem) childIterator.next();
				if (!child.getPathId().equals(this.event.getPackageName()))
					continue;
				long size = child.getSize();
				// The full recorded size is subtracted, not the difference: recorded 5000 against
				// an event size of 1200 removes all 5000.
				if (size - this.event.getSize() > 0L) {
					CleanStateManager.getInstance().subtractCacheSize(size,
							appCacheItem.isHighWarn());
					appCacheItem.setSize(appCacheItem.getSize() - size);
					// Every entry in items equal to the child is removed, not only the first.
					while (itemIterator.hasNext()) {
						CleanItem item;
						if (((item = (CleanItem) itemIterator.next())
								.equals(child)))
							itemIterator.remove();
					}
					childIterator.remove();
					// drop the group once its last child is gone
					if (appCacheItem.getChildren().isEmpty()) {
						Iterator groupIterator = items.iterator();
						CleanItem item;
						while (groupIterator.hasNext()) {
							if (!(item = (CleanItem) groupIterator.next())
									.equals(appCacheItem))
								continue;
							groupIterator.remove();
							break;
						}
					}
					this.manager.notifyGroupUpdated();
				}
			}
			// Only the first child whose path id matches is handled; after it, whether it was
			// removed or not, the method returns.
			return;
		}
	}
}

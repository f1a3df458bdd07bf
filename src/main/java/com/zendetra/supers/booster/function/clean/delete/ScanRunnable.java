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

	ScanRunnable(CleanManager paramCleanManager, AppCacheScanDoneEvent paramAppCacheScanDoneEvent) {
		this.manager = paramCleanManager;
		this.event = paramAppCacheScanDoneEvent;
	}

	@Override
	public void visitGroups(List<CleanItem> paramList, AppCacheEntry paramAppCacheEntry,
			List<CleanSubItem> paramList1) {
		Iterator localIterator1 = paramList.iterator();
		Iterator localIterator2 = paramList1.iterator();
		// Skips children until the first whose pathId equals the event's package. Only that one is
		// handled, and the method returns whether or not it was removed.
		while (true) {
			if (localIterator2.hasNext()) {
				SystemCacheItem localSystemCacheItem = (SystemCacheItem) localIterator2.next();
				if (!localSystemCacheItem.getPathId().equals(this.event.getPackageName()))
					continue;
				long l = localSystemCacheItem.getSize();
				// Removal happens only when the recorded size exceeds the event's size. With 5000
				// recorded and 3000 reported, the whole 5000 is recorded and taken off the group
				// size.
				if (l - this.event.getSize() > 0L) {
					CleanStateManager.getInstance().subtractCacheSize(l,
							paramAppCacheEntry.isHighWarn());
					paramAppCacheEntry.setSize(paramAppCacheEntry.getSize() - l);
					// Every equal entry in the flat list is removed, not just the first.
					while (localIterator1.hasNext()) {
						CleanItem localCleanItem;
						if (((localCleanItem = (CleanItem) localIterator1.next())
								.equals(localSystemCacheItem)))
							localIterator1.remove();
					}
					localIterator2.remove();
					// drop the group once its last child is gone
					if (paramAppCacheEntry.getChildren().isEmpty()) {
						Iterator localIterator3 = paramList.iterator();
						CleanItem localCleanItem;
						while (localIterator3.hasNext()) {
							if (!(localCleanItem = (CleanItem) localIterator3.next())
									.equals(paramAppCacheEntry))
								continue;
							localIterator3.remove();
							break;
						}
					}
					// The listener is told only when an item was actually removed.
					this.manager.notifyGroupUpdated();
				}
			}
			return;
		}
	}
}

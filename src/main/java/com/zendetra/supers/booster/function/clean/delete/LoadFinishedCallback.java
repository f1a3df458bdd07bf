/*
 * Group visitor that acts only when the app-cache group is flagged high-warn: it empties that
 * group's children and has the manager's data store clean junk. The items and childList arguments
 * are not used.
 */
package com.zendetra.supers.booster.function.clean.delete;

import com.zendetra.supers.booster.function.clean.bean.AppCacheEntry;
import com.zendetra.supers.booster.function.clean.bean.CleanItem;
import com.zendetra.supers.booster.function.clean.bean.CleanSubItem;

import java.util.List;

class LoadFinishedCallback implements CleanManager.GroupCallback {
	final CleanManager manager;

	LoadFinishedCallback(CleanManager manager) {
		this.manager = manager;
	}

	@Override
	public void visitGroups(List<CleanItem> items, AppCacheEntry appCacheItem,
			List<CleanSubItem> childList) {
		if (appCacheItem.isHighWarn()) {
			appCacheItem.getChildren().clear();
			this.manager.dataStore.cleanJunk();
		}
	}
}

/*
 * Indexed group visitor that marks each SystemCacheItem child it is handed as checked, ignoring
 * the index and the group.
 */
package com.zendetra.supers.booster.function.clean.delete;

import com.zendetra.supers.booster.function.clean.bean.AppCacheEntry;
import com.zendetra.supers.booster.function.clean.bean.SystemCacheItem;

class SelectAllCallback extends CleanManager.IndexedGroupCallback {
	final CleanManager manager;

	SelectAllCallback(CleanManager manager) {
		// IndexedGroupCallback is an inner class of CleanManager, so the qualified super call
		// binds this object to that manager as its outer instance.
		manager.super();
		this.manager = manager;
	}

	@Override
	public void visitChild(int index, AppCacheEntry appCacheItem,
			SystemCacheItem subChild) {
		subChild.setChecked(true);
	}
}

package com.zendetra.supers.booster.function.clean.bean;

/**
 * Base for app-cache entries. It fixes the category to APP_CACHE.
 */
public abstract class AppCacheEntry extends CleanEntry {
	public AppCacheEntry() {
		super(CleanCategory.APP_CACHE);
	}

	/**
	 * True while the entry is at least partly selected, so its size counts toward the selected
	 * junk size and a clean takes it.
	 */
	public boolean isHighWarn() {
		return !isNoneSelected();
	}
}

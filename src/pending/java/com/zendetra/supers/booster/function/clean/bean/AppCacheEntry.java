package com.zendetra.supers.booster.function.clean.bean;

/**
 * Base for app-cache entries. It fixes the category to APP_CACHE.
 */
public abstract class AppCacheEntry extends CleanEntry {
	public AppCacheEntry() {
		super(CleanCategory.APP_CACHE);
	}
}

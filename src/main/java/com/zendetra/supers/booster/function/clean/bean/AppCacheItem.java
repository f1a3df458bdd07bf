package com.zendetra.supers.booster.function.clean.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache entry of one installed app. Its sub items are the app's cache folders; a clean deletes
 * the checked ones.
 */
public class AppCacheItem extends AppCacheEntry {
	private String packageName;
	private String title;
	private int version;
	private long size;

	private ArrayList<String> paths = new ArrayList<String>();

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * The app name; the package name stands in until the name is known.
	 */
	@Override
	public String getTitle() {
		return title != null ? title : packageName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public long getSize() {
		return size;
	}

	@Override
	public void setSize(long size) {
		this.size = size;
	}

	@Override
	public String getPath() {
		return packageName;
	}

	/**
	 * The paths of the sub items, rebuilt on each call.
	 */
	@Override
	public List<String> getPaths() {
		paths.clear();
		for (CleanSubItem child : children) {
			paths.add(child.getPath());
		}
		return paths;
	}

	@Override
	public String getLabel() {
		return packageName;
	}
}

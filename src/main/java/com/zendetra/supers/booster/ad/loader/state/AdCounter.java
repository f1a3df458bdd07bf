/*
 * Mutable counter for one ad slot, holding load count, show count and last time. loadCount is
 * public, so the field and its accessors both read and write the same value.
 */
package com.zendetra.supers.booster.ad.loader.state;

public class AdCounter {
	
	public int loadCount;

	private long lastTime;
	private int showCount;
	
	public long getLastTime() {
		return lastTime;
	}
	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public int getLoadCount() {
		return loadCount;
	}
	public void setLoadCount(int loadCount) {
		this.loadCount = loadCount;
	}
	public int getShowCount() {
		return showCount;
	}
	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}
	
	
}

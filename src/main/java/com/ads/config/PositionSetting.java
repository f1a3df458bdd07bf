/*
 * Mutable holder for start, end and interval values plus an enabled flag; start and end are fixed
 * at construction.
 */
package com.ads.config;

public class PositionSetting {
	
	private int startValue;
	private int endValue;
	private int interval;
	
	private boolean enabled;
	
	public PositionSetting(int start, int end) {
		this.enabled = false;
		this.startValue = start;
		this.endValue = end;
		// New settings start disabled, with the interval taken from AdSizeType.LARGE_BANNER until
		// setInterval changes it.
		this.interval = AdSizeType.LARGE_BANNER;
	}
	
	public int getStartValue() {
		return startValue;
	}
	
	public int getEndValue() {
		return endValue;
	}
	
	public int getInterval() {
		return interval;
	}
	
	public void setInterval(int interval) {
		this.interval = interval;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}

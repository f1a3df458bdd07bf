package com.zendetra.supers.booster.function.gameboost.model;

public class GameBoostItem extends com.zendetra.supers.booster.appmodel.AppEntry {
	public boolean isNewAdd = false;
	public long updateTime;
	public long addTime;
	public int status = 0;
	public int useCount = 0;
	// Dominant colour of the icon; the animation box draws the game's trail in it.
	public int color;

	public int getNewAddFlag() {
		return isNewAdd ? 1 : 0;
	}

	public boolean isRecentlyAdded() {
		// Recent means flagged new and added under 24 hours (86,400,000 ms) ago.
		return (isNewAdd) && (System.currentTimeMillis() - this.addTime < 86400000L);
	}
}

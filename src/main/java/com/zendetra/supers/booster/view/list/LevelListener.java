/*
 * Receives level readings and the two thresholds that split them into bands.
 */
package com.zendetra.supers.booster.view.list;

public interface LevelListener {
	
	void updateLevel(long level);
	
	void setLevelDivider(long middleLevel, long highLevel);
}

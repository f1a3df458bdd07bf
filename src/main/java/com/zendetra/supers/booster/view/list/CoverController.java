/*
 * Defines the lifecycle and level-binding callbacks that a list cover calls on its controller.
 */
package com.zendetra.supers.booster.view.list;

public interface CoverController {

	void onAttach();

	void onDetach();
	
	void bindLevelListener(LevelListener listener);
}

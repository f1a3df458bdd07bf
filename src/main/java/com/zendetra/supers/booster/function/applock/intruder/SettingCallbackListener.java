/*
 * Closes IntruderSingleSettingActivity through closeActivity(true) when the home, lock or
 * recent-apps key is reported, so each way of leaving the app ends the settings screen.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import com.zendetra.supers.booster.service.HomeKeyListener;

class SettingCallbackListener implements HomeKeyListener {
	final IntruderSingleSettingActivity activity;

	SettingCallbackListener(IntruderSingleSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHomeKeyPressed() {
		this.activity.closeActivity(true);
	}

	@Override
	public void onLockKeyPressed() {
		this.activity.closeActivity(true);
	}

	@Override
	public void onRecentAppsKey() {
		this.activity.closeActivity(true);
	}
}

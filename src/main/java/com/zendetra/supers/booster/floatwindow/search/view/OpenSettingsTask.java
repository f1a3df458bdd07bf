/*
 * Runnable that removes both floating windows, then launches the settings activity from the
 * panel's context.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import android.content.Intent;

import com.zendetra.supers.booster.floatwindow.FloatWindowManager;
import com.zendetra.supers.booster.function.menu.activity.MenuSettingV2Activity;

class OpenSettingsTask implements Runnable {

	final FloatWindowRocketPanel owner;

	OpenSettingsTask(FloatWindowRocketPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		
		FloatWindowManager.removeBigWindow(owner.context);
		FloatWindowManager.removeSmallWindow(owner.context);
		
		Intent intent = new Intent(owner.context, MenuSettingV2Activity.class);
		// NEW_TASK lets the start succeed from a context that is not an activity; the other flags
		// give a separate task kept out of recents.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		owner.context.startActivity(intent);
	}
}

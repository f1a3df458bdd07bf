/*
 * Waits for SwitchState events on the application's event bus and asks LikeUsNotificationManager
 * to show the like-us notification once every condition holds.
 */
package com.zendetra.supers.booster.function.likeus;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.SwitchState;
import com.zendetra.supers.booster.util.log.Loger;

public class LikeUsEventListener {

	private Context context;
	private LikeUsNotificationManager manager;
	private boolean foreground;

	public LikeUsEventListener(Context context, LikeUsNotificationManager manager) {
		this.context = context;
		this.manager = manager;
	}

	public void register() {
		BCleanerApplication.getEventBus().register(this);
	}

	public void unregister() {
		BCleanerApplication.getEventBus().unregister(this);
	}

	/**
	 * The event's enabled flag is stored as foreground, and all conditions are checked again on
	 * every event.
	 */
	public void onEventMainThread(SwitchState event) {
		foreground = event.isEnabled();
		maybeShowNotification();
	}

	private void maybeShowNotification() {
		boolean above1H = false;
		boolean past48H = false;;
		// notLikeUsPopped holds the result of hasLikeDialogPopped, so showing needs the like
		// dialog never to have popped. Its default of true blocks showing when not in the
		// foreground.
		boolean notLikeUsPopped = true;

		if (foreground) {
			above1H = manager.isInstalledOverOneHour();
			past48H = manager.isLastPopOverTwoDays();
			notLikeUsPopped = manager.hasLikeDialogPopped();

			Loger.d("LikeUsNotificationManager", "above 1h: (true) : [" + above1H + "]");
			Loger.d("LikeUsNotificationManager", "past 48 hours: (true) : [" + past48H + "]");
			Loger.d("LikeUsNotificationManager", "like us dialog popped: (false) : [" + notLikeUsPopped + "]");
		}

		if (foreground && past48H && above1H && !notLikeUsPopped) {
			manager.showNotification();
		}
	}
}

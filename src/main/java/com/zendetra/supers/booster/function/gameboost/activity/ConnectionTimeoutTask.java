/*
 * Timer task that loadData schedules 40 seconds after an ad request. It posts
 * ConnectionFailRunnable to the main thread and drops the fragment's timer reference.
 */
package com.zendetra.supers.booster.function.gameboost.activity;

import com.zendetra.supers.booster.application.BCleanerApplication;

import java.util.TimerTask;

class ConnectionTimeoutTask extends TimerTask {
	final GameBoostAdsFragment fragment;

	ConnectionTimeoutTask(GameBoostAdsFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		BCleanerApplication
				.postToMainThread(new ConnectionFailRunnable(this));

		this.fragment.timeoutTimer = null;
	}
}

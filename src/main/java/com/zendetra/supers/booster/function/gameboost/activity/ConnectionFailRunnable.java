/*
 * Shows the connection-failed state on the main thread when the fragment's 40-second ad timeout
 * fires. Below ICS it swaps the mask for the failure layout. Otherwise it turns the searching
 * placeholder into a failed row titled with the connection-failed string and refreshes the
 * adapter.
 */
package com.zendetra.supers.booster.function.gameboost.activity;

import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.log.Loger;

class ConnectionFailRunnable implements Runnable {
	final ConnectionTimeoutTask task;

	ConnectionFailRunnable(ConnectionTimeoutTask task) {
		this.task = task;
	}

	public void run() {
		if (this.task.fragment.isAdded()) {
			if (Machine.SDK_UNDER_ICS) {
				this.task.fragment.connectionFailLayout
						.setVisibility(View.VISIBLE);
				this.task.fragment.maskLayout.setVisibility(View.GONE);
			} else {
				this.task.fragment.loadingItem.setCoverLoading(false);
				this.task.fragment.loadingItem.setLoadFailed(true);

				this.task.fragment.loadingItem.getPubNativeAd().setTitle(
						this.task.fragment
								.getString(R.string.game_distribute_connection_failed));

				this.task.fragment.adapter.notifyDataSetChanged();
			}
			Loger.d("game_ads", "network fail");
		}
	}
}

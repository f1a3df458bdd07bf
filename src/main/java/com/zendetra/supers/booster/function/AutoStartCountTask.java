/*
 * Counts auto-start apps off the main thread for BoostPopupManager: it queries the normal
 * auto-start list, filters it and returns the size. Back on the main thread it clears the querying
 * flag, stores the count and marks the reminder active only when the count is above zero.
 */
package com.zendetra.supers.booster.function;

import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.util.AutoStartUtil;

import java.util.ArrayList;

class AutoStartCountTask extends AsyncTaskBase<Void, Void, Integer> {
	final BoostPopupManager owner;

	AutoStartCountTask(BoostPopupManager owner) {
		this.owner = owner;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		ArrayList mutex = AutoStartUtil.queryNormalAutoStartApp(this.owner.context);
		mutex = AutoStartUtil.filteOptApps(this.owner.context, mutex);
		return mutex.size();
	}

	@Override
	protected void onPostExecute(Integer count) {
		this.owner.autoStartQuerying = false;
		this.owner.autoStartCount = count;
		boolean active = this.owner.autoStartCount > 0;
		this.owner.setAutoStartActive(active);
	}
}

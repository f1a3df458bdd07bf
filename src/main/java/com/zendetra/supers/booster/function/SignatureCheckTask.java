/*
 * Runs countSuspiciousApps in the background for tryShowAutoStart. On the main thread it clears
 * clearingInProgress and stores the count. A positive count posts CountHolder carrying
 * installedAppCount, while zero falls back to the auto-start check and resets the popup state.
 */
package com.zendetra.supers.booster.function;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.event.CountHolder;

class SignatureCheckTask extends AsyncTaskBase<Void, Void, Integer> {
    final BoostPopupManager owner;

    SignatureCheckTask(BoostPopupManager owner) {
        this.owner = owner;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        this.owner.pendingAppCount = 0;
        return this.owner.countSuspiciousApps();
    }

    @Override
    protected void onPostExecute(Integer count) {
        this.owner.clearingInProgress = false;
        this.owner.pendingAppCount = count;
        if (this.owner.pendingAppCount > 0) {
            BCleanerApplication.postEvent(new CountHolder(this.owner.installedAppCount));
        } else {
            this.owner.checkAutoStart();
            this.owner.resetState();
        }
    }
}

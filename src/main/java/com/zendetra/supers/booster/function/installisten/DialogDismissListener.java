/*
 * Runs when the cleanup dialog closes: it unregisters the home-key receiver and, if the user
 * switched listening off during this dialog (eyeTipOn), reports a statistics event.
 */
package com.zendetra.supers.booster.function.installisten;

import android.content.DialogInterface;

import com.zendetra.supers.booster.statistics.StatisticsReporter;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final InstallListenManager manager;

    DialogDismissListener(InstallListenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.manager.unregisterCloseReceiver();
        if (this.manager.eyeTipOn) {
            StatisticsReporter.report("new_thr_que");
        }
    }
}

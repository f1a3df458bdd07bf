/*
 * Runs on the main thread once the scan ends. It shows the result list, hides the scan progress
 * block, and then has the fragment build its duplicate groups.
 */
package com.zendetra.supers.booster.function.filecategory.duplicate;

import android.view.View;

class FinishUpdateTask implements Runnable {
    final DuplicateScanListener listener;

    FinishUpdateTask(DuplicateScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.listView.setVisibility(View.VISIBLE);
        listener.fragment.scanAlertBlock.setVisibility(View.GONE);
        listener.fragment.buildGroups();
    }
}

/*
 * Takes the duplicate photo scan callbacks and posts their effects to the main thread as
 * Runnables, where the fragment's views are touched. Each scanned photo sends a
 * ProgressUpdateTask, and the end of the scan sends a FinishUpdateTask.
 */
package com.zendetra.supers.booster.function.filecategory.duplicate;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.photo.DuplicatePhotoManager;
import com.zendetra.supers.booster.function.photo.model.PhotoBean;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.log.Loger;

class DuplicateScanListener implements DuplicatePhotoManager.DuplicateScanListener {
    final DuplicatePhotoFragment fragment;

    DuplicateScanListener(DuplicatePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onPhotoScanned(PhotoBean photoBean, int total, int current) {
        // Gives a fraction from 0 to 1; for example, current 3 of total 12 gives 0.25. Float
        // division avoids integer truncation to 0, and a total of 0 gives NaN or Infinity instead
        // of throwing.
        Float progress = (float)current/(float)total;
        Loger.d("devlog", "path: " + photoBean.getPath() + " progress: " + progress);

        BCleanerApplication.postToMainThread(new ProgressUpdateTask(this, progress, photoBean));
    }

    @Override
	public void onScanFinished() {
        Loger.d("devlog", "finished!!");
        // A statistics event tagged with the fragment's current view mode is reported before the
        // results UI is posted.
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "rep_sca_cli";
        bean.tab = String.valueOf(fragment.viewMode);
        StatisticsReporter.report(bean);
        BCleanerApplication.postToMainThread(new FinishUpdateTask(this));
    }

    @Override
	public void onScanStarted() {

    }
}

/*
 * Carries one progress fraction and the photo just scanned to the main thread. There, run hands
 * the fraction and the photo's path to the fragment's progress display.
 */
package com.zendetra.supers.booster.function.filecategory.duplicate;

import com.zendetra.supers.booster.function.photo.model.PhotoBean;

class ProgressUpdateTask implements Runnable {
    final DuplicateScanListener listener;
    final Float progress;
    final PhotoBean file;

    ProgressUpdateTask(DuplicateScanListener listener, Float progress, PhotoBean file) {
        this.listener = listener;
        this.progress = progress;
        this.file = file;
    }

    @Override
    public void run() {
        listener.fragment.updateScanProgress(progress, file.getPath());
    }
}

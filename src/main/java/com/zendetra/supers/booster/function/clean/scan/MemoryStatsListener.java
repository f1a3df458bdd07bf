/*
 * Listener that runs when the result holder reports the memory scan finished. It copies the
 * scanned items into the scanner, posts the holder's total size as memory size, and posts the
 * selected size as memory junk size.
 */
package com.zendetra.supers.booster.function.clean.scan;

import com.zendetra.supers.booster.function.clean.JunkResultHolder.ScanFinishListener;
import com.zendetra.supers.booster.function.clean.event.CleanSizeKind;
import com.zendetra.supers.booster.function.clean.event.JunkSizeCalculator;
import com.zendetra.supers.booster.util.log.Loger;

class MemoryStatsListener implements ScanFinishListener {
    final CleanScanner scanner;

    MemoryStatsListener(CleanScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onScanFinished() {
        this.scanner.scannedMemory = this.scanner.resultHolder.getScannedItems();
        Loger.d("CleanManager_Scan", "运行内存:" + this.scanner.resultHolder.getTotalSize() + " -  选中内存: " + this.scanner.resultHolder.getSelectedSize());
        this.scanner.sizeTracker.postSize(CleanSizeKind.MemoryFileSize, this.scanner.resultHolder.getTotalSize());
        // Junk size is 0 when nothing is selected, so an unselected result adds nothing to the
        // junk total.
        this.scanner.sizeTracker.postJunkSize(JunkSizeCalculator.MemoryFileSize, this.scanner.resultHolder.hasSelection() ? this.scanner.resultHolder.getSelectedSize() : 0L);
    }
}

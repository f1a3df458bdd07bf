/*
 * Main-thread listener that sets the scanner's scanResultReceived flag on any CleanScanResult
 * event. It reaches the scanner through the CleanScannerHandlers it is given, and the event's
 * contents are not read.
 */
package com.zendetra.supers.booster.function.clean.scan;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.clean.event.CleanScanResult;
import com.zendetra.supers.booster.function.clean.scan.CleanScanner.CleanScannerHandlers;

class ScanResultFlagHandler implements MainEventListener<CleanScanResult> {
    final CleanScannerHandlers handlers;

    ScanResultFlagHandler(CleanScannerHandlers handlers) {
        this.handlers = handlers;
    }

    @Override
    public void onEventMainThread(CleanScanResult event) {
        this.handlers.scanner.scanResultReceived = true;
    }
}

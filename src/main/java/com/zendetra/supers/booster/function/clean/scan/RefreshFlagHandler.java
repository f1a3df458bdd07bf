/*
 * Main-thread listener that sets the scanner's pendingRefresh flag on any CleanConstants event. It
 * reaches the scanner through the CleanScannerHandlers it is given, and the event's contents are
 * not read.
 */
package com.zendetra.supers.booster.function.clean.scan;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.clean.event.CleanConstants;
import com.zendetra.supers.booster.function.clean.scan.CleanScanner.CleanScannerHandlers;

class RefreshFlagHandler implements MainEventListener<CleanConstants> {
    final CleanScannerHandlers handlers;

    RefreshFlagHandler(CleanScannerHandlers handlers) {
        this.handlers = handlers;
    }

    @Override
    public void onEventMainThread(CleanConstants event) {
        this.handlers.scanner.pendingRefresh = true;
    }
}

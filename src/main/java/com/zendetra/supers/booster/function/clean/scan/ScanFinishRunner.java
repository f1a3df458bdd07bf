/*
 * Runnable whose run starts the junk scan on the scanner's cleanManager.
 */
package com.zendetra.supers.booster.function.clean.scan;

class ScanFinishRunner implements Runnable {
    final CleanScanner scanner;

    ScanFinishRunner(CleanScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        this.scanner.cleanManager.startJunkScan();
    }
}

package com.zendetra.supers.booster.function.clean.scan;

import java.io.File;

/**
 * Receives the files that DirectoryScanner finds. accept lets the receiver skip a file before it
 * is reported.
 */
public interface FileScanCallback {
    boolean accept(File file);

    void onFile(File file);
}

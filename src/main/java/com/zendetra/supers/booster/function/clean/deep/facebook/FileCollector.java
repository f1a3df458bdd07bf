/*
 * Collects every file that DirectoryScanner passes into one FileGroup and adds each file's length
 * to the group's running size. accept always returns true, so filtering is left to the scanner's
 * own filter.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import com.zendetra.supers.booster.function.clean.scan.FileScanCallback;

import java.io.File;

class FileCollector implements FileScanCallback {
    final FacebookDeepCleanManager.FileGroup group;
    final FacebookDeepCleanManager owner;

    FileCollector(FacebookDeepCleanManager owner, FacebookDeepCleanManager.FileGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onFile(File file) {
        group.files.add(file);
        group.setSize(group.getSize() + file.length());
    }

    @Override
    public boolean accept(File file) {
        return true;
    }
}

/*
 * Receives the files found by the recursive cache-folder scan and adds each one to the cleaner's
 * cache group, adding its length to that group's running size.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp;

import com.zendetra.supers.booster.function.clean.scan.FileScanCallback;

import java.io.File;

/**
 * 缓存扫描监听
 */
class FileCollector implements FileScanCallback {

    final WhatsAppCleaner owner;

    FileCollector(WhatsAppCleaner widget) {
        this.owner = widget;
    }

    @Override
    public void onFile(File file) {
        WhatsAppCleaner.FileGroup cacheGroup = owner.groups.cacheGroup;
        cacheGroup.getFiles().add(file);
        cacheGroup.setSize((cacheGroup.getSize() + file.length()));
    }

    @Override
    public boolean accept(File pathname) {
        // Every path is accepted, so any filtering is up to the scanner.
        return true;
    }
}

/*
 * File visitor for app cache scanning. Each file under a cache entry is charged to the
 * CleanSubAppCacheBean passed as context, and directories recurse through the scanner with the
 * same bean. File sizes always go to the cache size total. They go to the junk total only when the
 * bean is checked. Files over 10 MiB are also added to the large-file list, tagged with the
 * cache's package name.
 */
package com.zendetra.supers.booster.function.clean.scan;

import android.text.TextUtils;

import com.zendetra.supers.booster.function.clean.bean.CleanBigFolderBean;
import com.zendetra.supers.booster.function.clean.bean.CleanSubAppCacheBean;
import com.zendetra.supers.booster.function.clean.event.CleanSizeKind;
import com.zendetra.supers.booster.function.clean.event.JunkSizeCalculator;
import com.zendetra.supers.booster.function.clean.scan.CleanScanner.FileVisitor;

import java.io.File;

class CacheScanVisitor implements FileVisitor {
    final CleanScanner scanner;

    CacheScanVisitor(CleanScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void visit(String pkgName, int userId, File file, boolean isDir, Object context) {
        if (context != null) {
            handle(pkgName, userId, file, isDir, this, (CleanSubAppCacheBean) context);
        }
    }

    private void handle(String pkgName, int userId, File file, boolean isDir, FileVisitor visitor, CleanSubAppCacheBean cache) {
        if (this.scanner.currentApp != null) {
            // The package name is filled from the cache bean only while it is still empty, whereas
            // the title is overwritten on every visit.
            if (TextUtils.isEmpty(this.scanner.currentApp.getPackageName())) {
                this.scanner.currentApp.setPackageName(cache.getPackageName());
            }
            this.scanner.currentApp.setTitle(cache.getTitle());
        }
        if (file.isFile()) {
            // Entries with an age limit only count files that are old enough.
            if (cache.getDayBefore() != 0) {
                if (!cache.isExpired(file)) {
                    return;
                }
                // Only expired files are recorded as children of the bean; entries without an age
                // limit record no children.
                cache.addChild(file.getPath());
            }
            if (file.length() > 10485760) {
                CleanBigFolderBean folder = new CleanBigFolderBean();
                folder.setTitle(file.getName());
                folder.setPath(file.getPath());
                folder.setFolder(false);
                folder.setSize(file.length());
                folder.setSelected(false);
                folder.setPackageName(cache.getPackageName());
                this.scanner.largeFiles.add(folder);
            }
            cache.setFileCount(cache.getFileCount() + 1);
            long fileSize = file.length();
            cache.setSize(cache.getSize() + fileSize);
            this.scanner.sizeTracker.postSize(CleanSizeKind.CacheSize, fileSize);
            // Example: a checked 2048-byte file posts 2048 to both cache size and junk size; an
            // unchecked one posts 2048 to cache size and 0 to junk.
            this.scanner.sizeTracker.postJunkSize(JunkSizeCalculator.CacheSize, cache.isChecked() ? fileSize : 0);
            this.scanner.onFileScanned(file);
            return;
        }
        if (file.isDirectory()) {
            // Unlike the ad and residue visitors, folders are counted here whatever the userId.
            cache.setFolderCount(cache.getFolderCount() + 1);
            this.scanner.scanDirectory(pkgName, userId, file, isDir, visitor, cache);
        }
    }
}

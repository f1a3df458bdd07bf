/*
 * File visitor for the ad-junk scan. Each file under an ad entry adds its size and a file count to
 * the CleanAdBean passed as context. Its size is also posted to the scanner's size tracker as both
 * ad size and ad junk size. Directories recurse through the scanner with this same visitor and
 * bean, so the totals build up over the whole tree. Files larger than 10 MiB are also added to the
 * scanner's large-file list.
 */
package com.zendetra.supers.booster.function.clean.scan;

import com.zendetra.supers.booster.function.clean.bean.CleanAdBean;
import com.zendetra.supers.booster.function.clean.bean.CleanBigFolderBean;
import com.zendetra.supers.booster.function.clean.event.CleanSizeKind;
import com.zendetra.supers.booster.function.clean.event.JunkSizeCalculator;
import com.zendetra.supers.booster.function.clean.scan.CleanScanner.FileVisitor;

import java.io.File;

class AdScanVisitor implements FileVisitor {
    final CleanScanner scanner;

    AdScanVisitor(CleanScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void visit(String pkgName, int userId, File file, boolean isDir, Object context) {
        // A null context means there is no ad bean to charge, so the entry is skipped entirely.
        if (context != null) {
            handle(pkgName, userId, file, isDir, this, (CleanAdBean) context);
        }
    }

    private void handle(String pkgName, int userId, File file, boolean isDir, FileVisitor visitor, CleanAdBean ad) {
        // On every visit, whether file or directory, the current app's title is overwritten with
        // the ad's title.
        if (this.scanner.currentApp != null) {
            this.scanner.currentApp.setTitle(ad.getTitle());
        }
        if (file.isFile()) {
            if (file.length() > 10485760) {
                CleanBigFolderBean folder = new CleanBigFolderBean();
                folder.setTitle(file.getName());
                folder.setPath(file.getPath());
                folder.setFolder(false);
                folder.setSize(file.length());
                folder.setSelected(false);
                this.scanner.largeFiles.add(folder);
            }
            ad.setFileCount(ad.getFileCount() + 1);
            ad.setSize(ad.getSize() + file.length());
            this.scanner.sizeTracker.postJunkSize(JunkSizeCalculator.AdSize, file.length());
            this.scanner.sizeTracker.postSize(CleanSizeKind.AdSize, file.length());
            this.scanner.onFileScanned(file);
        } else if (file.isDirectory()) {
            // Folders are counted only when userId is nonzero, but recursion happens either way.
            if (userId != 0) {
                ad.setFolderCount(ad.getFolderCount() + 1);
            }
            this.scanner.scanDirectory(pkgName, userId, file, isDir, visitor, ad);
        }
    }
}

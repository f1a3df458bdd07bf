/*
 * File visitor that walks a tree only to find big files. Each file over 10 MiB becomes a
 * CleanBigFolderBean in the scanner's large-file list, every file is reported to the scanner as
 * scanned, and directories recurse with this visitor and no context.
 */
package com.zendetra.supers.booster.function.clean.scan;

import com.zendetra.supers.booster.function.clean.bean.CleanBigFolderBean;
import com.zendetra.supers.booster.function.clean.scan.CleanScanner.FileVisitor;

import java.io.File;

class LargeFileVisitor implements FileVisitor {
    final CleanScanner scanner;

    LargeFileVisitor(CleanScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void visit(String pkgName, int userId, File file, boolean isDir, Object context) {
        // The context is ignored, so unlike the other visitors this one still runs when it is
        // null.
        handle(pkgName, userId, file, isDir);
    }

    private void handle(String pkgName, int userId, File file, boolean isDir) {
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
            this.scanner.onFileScanned(file);
        } else if (file.isDirectory()) {
            // Null is passed as context because no bean accumulates sizes in this walk.
            this.scanner.scanDirectory(pkgName, userId, file, isDir, this, null);
        }
    }
}

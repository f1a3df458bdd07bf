/*
 * File visitor for files left behind by apps. Each file under a residue entry adds its size and a
 * file count to the CleanResidueBean given as context, and directories recurse through the scanner
 * with the same bean. Recognised file types are also recorded on the bean, with image and video
 * paths kept in separate lists. Files over 10 MiB go to the large-file list, and each file's size
 * is posted as residue size.
 */
package com.zendetra.supers.booster.function.clean.scan;

import com.zendetra.supers.booster.function.clean.bean.CleanBigFolderBean;
import com.zendetra.supers.booster.function.clean.bean.CleanResidueBean;
import com.zendetra.supers.booster.function.clean.event.CleanSizeKind;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.clean.file.FileTypeResolver;
import com.zendetra.supers.booster.function.clean.scan.CleanScanner.FileVisitor;

import java.io.File;

class ResidueScanVisitor implements FileVisitor {
    final CleanScanner scanner;

    ResidueScanVisitor(CleanScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void visit(String pkgName, int userId, File file, boolean isDir, Object context) {
        if (context != null) {
            handle(pkgName, userId, file, isDir, this, (CleanResidueBean) context);
        }
    }

    private void handle(String pkgName, int userId, File file, boolean isDir, FileVisitor visitor, CleanResidueBean residue) {
        if (this.scanner.currentApp != null) {
            this.scanner.currentApp.setTitle(residue.getTitle());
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
            residue.setFileCount(residue.getFileCount() + 1);
            residue.setSize(residue.getSize() + file.length());
            // Only the file name is passed, not the full path, so the type is decided from the
            // name alone.
            FileType type = FileTypeResolver.getStrictTypeByPath(file.getName());
            // OTHER means unrecognised; such files still count toward size and file count but add
            // no type, image or video.
            if (!type.equals(FileType.OTHER)) {
                residue.addFileType(type);
                if (type.equals(FileType.IMAGE)) {
                    residue.addImage(file.getPath());
                } else if (type.equals(FileType.VIDEO)) {
                    residue.addVideo(file.getPath());
                }
            }
            // Only the plain size is posted here, not a junk size as the ad and cache visitors do.
            this.scanner.sizeTracker.postSize(CleanSizeKind.ResidueFileSize, file.length());
            this.scanner.onFileScanned(file);
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        // As in the ad visitor, folders are counted only when userId is nonzero.
        if (userId != 0) {
            residue.setFolderCount(residue.getFolderCount() + 1);
        }
        this.scanner.scanDirectory(pkgName, userId, file, isDir, visitor, residue);
    }
}

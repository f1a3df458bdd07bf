package com.zendetra.supers.booster.function.clean.scan;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * Walks a folder and reports each file to its callback. The filename filter applies to files
 * only, so sub folders are still entered when the walk is recursive.
 */
public class DirectoryScanner {
    private FileScanCallback callback;
    private FilenameFilter filter;
    private boolean recursive;
    private boolean followLinks = true;
    private volatile boolean cancelled;

    public void setCallback(FileScanCallback callback) {
        this.callback = callback;
    }

    public void setFilter(FilenameFilter filter) {
        this.filter = filter;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public void setFollowLinks(boolean followLinks) {
        this.followLinks = followLinks;
    }

    /**
     * Checked before every entry, so a cancel stops the walk at the next file.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * @param root the storage root the folder lies under
     * @param dir  the folder to walk
     */
    public void scan(String root, File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable folder, which is then skipped.
        if (files == null || callback == null) {
            return;
        }
        for (File file : files) {
            if (cancelled) {
                return;
            }
            if (file.isDirectory()) {
                if (recursive && (followLinks || !isLink(file))) {
                    scan(root, file);
                }
            } else if ((filter == null || filter.accept(dir, file.getName())) && callback.accept(file)) {
                callback.onFile(file);
            }
        }
    }

    private static boolean isLink(File file) {
        try {
            File canonical = new File(file.getParentFile().getCanonicalFile(), file.getName());
            return !canonical.getCanonicalFile().equals(canonical.getAbsoluteFile());
        } catch (IOException e) {
            return true;
        }
    }
}

/*
 * Accepts any file or folder whose lowercased name is exactly "cache", such as "Cache".
 */
package com.zendetra.supers.booster.cache;

import java.io.File;
import java.io.FileFilter;

final class CacheDirFilter implements FileFilter {


    @Override
    public boolean accept(File pathname) {
        return pathname.getName().toLowerCase().equals("cache");
    }
}

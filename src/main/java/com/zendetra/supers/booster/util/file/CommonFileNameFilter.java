package com.zendetra.supers.booster.util.file;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Accepts names with one of the given extensions, in any case, e.g. "a.JPG" for "jpg".
 */
public class CommonFileNameFilter implements FilenameFilter {

    private final Set<String> mExtensions = new HashSet<String>();

    public CommonFileNameFilter(String... extensions) {
        for (String extension : extensions) {
            mExtensions.add(extension.toLowerCase(Locale.US));
        }
    }

    @Override
    public boolean accept(File dir, String name) {
        return mExtensions.contains(FileUtil.getExtension(name).toLowerCase(Locale.US));
    }
}

package com.zendetra.supers.booster.util.file;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Accepts names whose extension the regular expression matches whole, in any case, e.g.
 * "msgstore.db.crypt12" for "crypt\\d*".
 */
public class WildcardExtensionFileNameFilter implements FilenameFilter {

    private final Pattern mPattern;

    public WildcardExtensionFileNameFilter(String extensionRegex) {
        mPattern = Pattern.compile(extensionRegex, Pattern.CASE_INSENSITIVE);
    }

    @Override
    public boolean accept(File dir, String name) {
        return mPattern.matcher(FileUtil.getExtension(name)).matches();
    }
}

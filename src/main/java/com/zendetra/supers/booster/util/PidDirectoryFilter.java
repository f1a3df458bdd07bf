/*
 * Accepts only names made wholly of digits, such as "1234", which under /proc are the per-process
 * directories.
 */
package com.zendetra.supers.booster.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

final class PidDirectoryFilter implements FilenameFilter {
    private Pattern mPattern = Pattern.compile("^[0-9]+$");

    @Override
    public boolean accept(File file, String name) {
        return mPattern.matcher(name).matches();
    }
}

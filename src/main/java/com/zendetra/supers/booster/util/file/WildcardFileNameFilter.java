package com.zendetra.supers.booster.util.file;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Accepts names that the regular expression matches whole, in any case, e.g. "QuickCam_1.mp4"
 * for "QuickCam_.*.mp4".
 */
public class WildcardFileNameFilter implements FilenameFilter {

    private final Pattern mPattern;

    public WildcardFileNameFilter(String regex) {
        mPattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
    }

    @Override
    public boolean accept(File dir, String name) {
        return mPattern.matcher(name).matches();
    }
}

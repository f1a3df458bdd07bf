package com.zendetra.supers.booster.function.photo;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Filters out hidden files, whose names start with a dot.
 */
final class HiddenFileFilter implements FilenameFilter {

    /**
     * Matches any name that starts with a dot, because [\s|\S] matches any character, including
     * none after the dot.
     */
    private Pattern hiddenPattern = Pattern.compile("^\\.[\\s|\\S]*$");

    @Override
    public boolean accept(File dir, String filename) {
        Matcher matcher = hiddenPattern.matcher(filename);
        return !matcher.matches();
    }

}

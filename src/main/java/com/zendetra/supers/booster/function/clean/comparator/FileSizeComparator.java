package com.zendetra.supers.booster.function.clean.comparator;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by length, largest first, so the deep clean lists show the biggest files on top.
 */
public class FileSizeComparator implements Comparator<File> {
    @Override
    public int compare(File lhs, File rhs) {
        long left = lhs.length();
        long right = rhs.length();
        return left < right ? 1 : (left == right ? 0 : -1);
    }
}

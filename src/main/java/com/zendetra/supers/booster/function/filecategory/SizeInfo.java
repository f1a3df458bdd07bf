/*
 * Holds a total size and a file count as two public fields.
 */
package com.zendetra.supers.booster.function.filecategory;

public class SizeInfo {
    public long totalSize;
    public long fileCount;
}

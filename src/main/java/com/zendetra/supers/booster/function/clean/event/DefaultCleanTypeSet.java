/*
 * Package-private HashSet that starts filled with the seven CleanSizeKind values added in its
 * constructor; callers can still add or remove entries afterward.
 */
package com.zendetra.supers.booster.function.clean.event;

import java.util.HashSet;

final class DefaultCleanTypeSet extends HashSet<CleanSizeKind> {
    DefaultCleanTypeSet() {
        add(CleanSizeKind.CacheSize);
        add(CleanSizeKind.ResidueFileSize);
        add(CleanSizeKind.TempFileSize);
        add(CleanSizeKind.APKFileSize);
        add(CleanSizeKind.BigFileSize);
        add(CleanSizeKind.AdSize);
        add(CleanSizeKind.MemoryFileSize);
    }
}

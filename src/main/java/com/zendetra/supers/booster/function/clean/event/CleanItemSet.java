/*
 * A HashSet prefilled with seven JunkSizeCalculator entries at construction; as a set it keeps no
 * insertion order and drops duplicates by equals.
 */
package com.zendetra.supers.booster.function.clean.event;

import java.util.HashSet;

final class CleanItemSet extends HashSet<JunkSizeCalculator> {
    CleanItemSet() {
        add(JunkSizeCalculator.CacheSize);
        add(JunkSizeCalculator.ResidueFileSize);
        add(JunkSizeCalculator.TempFileSize);
        add(JunkSizeCalculator.APKFileSize);
        add(JunkSizeCalculator.BigFileSize);
        add(JunkSizeCalculator.AdSize);
        add(JunkSizeCalculator.MemoryFileSize);
    }
}

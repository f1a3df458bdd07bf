/*
 * Lets a type report a single total size, as AppItemInfo does.
 */
package com.zendetra.supers.booster.function.clean.bean;

public interface SizeProvider {
    long getTotalSize();
}

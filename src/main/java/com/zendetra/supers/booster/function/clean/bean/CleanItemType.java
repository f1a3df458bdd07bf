/*
 * Tells a top-level entry row from a child sub-item row.
 */
package com.zendetra.supers.booster.function.clean.bean;

public enum CleanItemType {
    ITEM, SUB_ITEM
}

/*
 * Root of every clean-list row: the row kind is fixed at construction, and subclasses supply size,
 * title and a size setter.
 */
package com.zendetra.supers.booster.function.clean.bean;

public abstract class CleanItem {
    private String label;

    private CleanItemType itemType;

    public CleanItem(CleanItemType itemType) {
        this.itemType = itemType;
    }

    public final CleanItemType getItemType() {
        return itemType;
    }

    public String getLabel() {
        return label;
    }

    /**
     * CleanGroup uses this to pick the rows it may cast to CleanEntry.
     */
    public boolean isItem() {
        return itemType.equals(CleanItemType.ITEM);
    }

    public boolean isSubItem() {
        return itemType.equals(CleanItemType.SUB_ITEM);
    }

    public abstract void setSize(long size);

    public abstract long getSize();

    public abstract String getTitle();
}

/*
 * Abstract base for cleanable entries under a parent item. It records whether each entry came from
 * the system or an app and requires subclasses to report their path, warning level and checked
 * state.
 */
package com.zendetra.supers.booster.function.clean.bean;

/**
 * Item can be clean
 */
public abstract class CleanSubItem extends CleanItem {

    private CleanItemOrigin origin;

    private CleanSubItem(){
        super(CleanItemType.SUB_ITEM);
    }

    public CleanSubItem(CleanItemOrigin origin) {
        this();
        this.origin = origin;
    }

    public boolean isSystem() {
        return origin.equals(CleanItemOrigin.SYS);
    }

    public abstract void setChecked(boolean checked);

    public abstract String getPath();

    public abstract boolean isHighWarn();

    public abstract boolean isChecked();
}

/*
 * Wraps an AppItemInfo as a system-origin sub-item and reads its title, size, path and label from
 * that object on each call. It always reports checked and high-warn, and its setters do nothing,
 * so these values cannot be changed through it.
 */
package com.zendetra.supers.booster.function.clean.bean;

import java.util.ArrayList;
import java.util.List;

public class SystemCacheItem extends CleanSubItem {

    private AppItemInfo source;

    public SystemCacheItem(AppItemInfo item) {
        super(CleanItemOrigin.SYS);
        source = item;
    }

    @Override
    public String getTitle() {
        return source.getAppName();
    }

    @Override
    public long getSize() {
        return source.getAppCacheSize();
    }

    @Override
    public void setSize(long size) {
        // no need to set
    }

    @Override
    public String getPath() {
        return source.getPackageName();
    }

    @Override
    public boolean isHighWarn() {
        return true;
    }

    @Override
    public boolean isChecked() {
        return true;
    }

    @Override
    public void setChecked(boolean checked) {
        // no need to set
    }

    @Override
    public String getLabel() {
        return source.getPackageName();
    }

    public String getPathId() {
        return source.getPackageName();
    }

    /**
     * Wraps the result of item.copy() for each entry, keeping input order. The setChecked call has
     * no effect because isChecked always returns true.
     */
    public static ArrayList<CleanSubItem> fromSystemItems(List<AppItemInfo> list) {
        ArrayList<CleanSubItem> ret = new ArrayList<>();
        for (AppItemInfo item: list) {
            SystemCacheItem sysItem = new SystemCacheItem(item.copy());
            sysItem.setChecked(true);
            ret.add(sysItem);
        }
        return ret;
    }
}

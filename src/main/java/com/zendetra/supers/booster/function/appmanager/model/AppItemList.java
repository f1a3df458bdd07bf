/*
 * Keeps a list of AppItem through ItemHolder, and also stores a filter string. Its one piece of
 * logic removes an item by package name.
 */
package com.zendetra.supers.booster.function.appmanager.model;

import com.zendetra.supers.booster.appmodel.ItemHolder;

import java.util.Iterator;
import java.util.List;

public class AppItemList extends ItemHolder<AppItem>{
    
    private String filter;

    public AppItemList(List<AppItem> items) {
        super(items);
    }
    
    /**
     * Removes only the first item whose package name equals pkgName and leaves any later
     * duplicates in place. A null or empty list returns at once, and null items or null names are
     * skipped.
     */
    public void removeByPackageName(String pkgName) {
        if (getItems() == null || getItems().isEmpty()) {
            return;
        }
        Iterator<AppItem> iterator = getItems().iterator();
        while (iterator.hasNext()) {
            AppItem app = iterator.next();
            if (app != null && app.getPackageName() != null && app.getPackageName().equals(pkgName)) {
                iterator.remove();
                break;
            }
        }
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
    
    
}

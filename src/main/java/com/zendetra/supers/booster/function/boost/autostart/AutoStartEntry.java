/*
 * Group for the expandable auto-start list: ItemHolder holds the child items, and this adds a type
 * code and the group's display name.
 */
package com.zendetra.supers.booster.function.boost.autostart;

import com.zendetra.supers.booster.appmodel.ItemHolder;
import com.zendetra.supers.booster.appmodel.SelectableItem;

import java.util.List;

public class AutoStartEntry extends ItemHolder<SelectableItem> {
    /**
     * AutoStartListAdapter reads this to pick the group icon and the statistics code.
     */
    public int type;
    public String name;

    public AutoStartEntry(List<SelectableItem> list, int type, String name) {
        super(list);
        this.type = type;
        this.name = name;
    }
}

/*
 * Item holder for one section of the lock list. The LockerItem list goes to ItemHolder, and the
 * second argument is kept as the name that createGroupView shows as the group title.
 */
package com.zendetra.supers.booster.function.applock.adapter;

import com.zendetra.supers.booster.appmodel.ItemHolder;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;

import java.util.List;

public class AppLockGroup extends ItemHolder<LockerItem> {

    private String name;

    public AppLockGroup(List<LockerItem> appLst, String pkgNameLst) {
        super(appLst);
        this.name = pkgNameLst;
    }

    public String getName() {
        return this.name;
    }
}

package com.zendetra.supers.booster.function.applock.model.bean;

import com.zendetra.supers.booster.appmodel.ItemHolder;

import java.util.List;

/**
 * Every lockable app, as LockerItemLoader loads it; locked ones are selected.
 */
public class LockerGroup extends ItemHolder<LockerItem> {

    public LockerGroup(List<LockerItem> items) {
        super(items);
    }
}

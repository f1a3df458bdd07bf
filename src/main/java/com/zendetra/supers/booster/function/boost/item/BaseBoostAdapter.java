/*
 * Base for item holders that add a settable name and require each subclass to report an integer
 * view type.
 */
package com.zendetra.supers.booster.function.boost.item;

import java.util.List;

import com.zendetra.supers.booster.appmodel.ItemHolder;

public abstract class BaseBoostAdapter <T> extends ItemHolder<T> {
    private String name;

    protected BaseBoostAdapter(List<T> adapterItems) {
        super(adapterItems);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The subclasses shown return fixed codes: 1 for running apps and 2 for CPU items.
     */
    public abstract int getViewType();
}

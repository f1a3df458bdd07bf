/*
 * A titled list of CpuEntry items. The entries go to ItemHolder, and the title, null until set, is
 * what CpuAdapter shows as the group header.
 */
package com.zendetra.supers.booster.function.cpu.overheat;

import com.zendetra.supers.booster.appmodel.ItemHolder;

import java.util.List;

public class CpuGroup extends ItemHolder<CpuEntry> {
    private String title;

    public CpuGroup(List<CpuEntry> entries) {
        super(entries);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

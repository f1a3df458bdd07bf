/*
 * Holds a list of CPU boost items and reports view type 2 for them.
 */
package com.zendetra.supers.booster.function.boost.item;

import java.util.List;

public class CpuItemAdapter extends BaseBoostAdapter<CpuBoostItem> {
    public CpuItemAdapter(List<CpuBoostItem> adapterItems) {
        super(adapterItems);
    }

    @Override
    public int getViewType() {
        return 2;
    }
}

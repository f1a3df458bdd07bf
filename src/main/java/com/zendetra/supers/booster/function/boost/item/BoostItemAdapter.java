/*
 * Holds a list of running app models and reports view type 1, which sets it apart from the CPU
 * holder's type 2.
 */
package com.zendetra.supers.booster.function.boost.item;

import java.util.List;

import com.zendetra.supers.booster.appmodel.RunningAppModel;

public class BoostItemAdapter extends BaseBoostAdapter<RunningAppModel> {
    public BoostItemAdapter(List<RunningAppModel> adapterItems) {
        super(adapterItems);
    }

    @Override
    public int getViewType() {
        return 1;
    }
}

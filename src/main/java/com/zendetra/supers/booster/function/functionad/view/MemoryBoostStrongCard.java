/*
 * Card for the strong memory boost. It measures memory on a separate thread and hands the used
 * percentage and running-app count to its view.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;

import com.zendetra.supers.booster.function.boost.BoostProtector;

public class MemoryBoostStrongCard extends BaseCardAdapter {

    int usedPercent = 0;
    int appCount = 0;
    boolean dataLoaded = false;

    public MemoryBoostStrongCard(final int id) {
        super(id);
        // The started MemoryUsageLoader fills usedPercent, appCount and dataLoaded.
        new Thread(new MemoryUsageLoader(this)).start();
    }

    @Override
    public AdCardView2 createView(final Context context) {
        return new MemoryBoostStrongView(context, usedPercent, appCount);
    }

    @Override
    public boolean isEnabled() {
        // Shown only after the loader has finished, when no boost ran recently and at most 15
        // percent of memory is used; 16 percent hides it.
        return this.dataLoaded && !BoostProtector.getInstance().isActiveRecently() && usedPercent <=
            15;
    }

    @Override
    public int getCardType() {
        return 9;
    }

}

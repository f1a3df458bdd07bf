/*
 * Card that offers the normal memory boost and builds a MemoryBoostNormalView; its type 10 matches
 * that view's card id.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;

import com.zendetra.supers.booster.function.boost.BoostProtector;

public class MemoryBoostCard extends BaseCardAdapter {

    public MemoryBoostCard(final int id) {
        super(id);
    }

    @Override
    public AdCardView2 createView(final Context context) {
        return new MemoryBoostNormalView(context);
    }

    @Override
    public boolean isEnabled() {
        // Hidden while BoostProtector reports a recent boost.
        return !BoostProtector.getInstance().isActiveRecently();
    }

    @Override
    public int getCardType() {
        return 10;
    }
}

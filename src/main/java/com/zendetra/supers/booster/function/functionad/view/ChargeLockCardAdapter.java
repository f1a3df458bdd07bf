/*
 * Offers the charge-boost card. isEnabled stores the ChargeLockHelper singleton in helper and asks
 * it shouldShowCard, and createView records the showing as a count and a timestamp before building
 * a ChargeLockCardView.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * Power charging retained card for function ad page.
 */
public class ChargeLockCardAdapter extends BaseCardAdapter {

    private ChargeLockHelper helper;

    public ChargeLockCardAdapter(int cardId) {
        super(cardId);
    }

    @Override
    public int getCardType() {
        return -1;
    }

    @Override
    public AdCardView2 createView(Context context) {
        // helper is set only in isEnabled, so isEnabled must be called before createView; the
        // count and time feed shouldShowCard's shown-count limit and two-hour gap.
        helper.incrementShownCount();
        helper.markShown();
        return new ChargeLockCardView(context);
    }

    @Override
    public boolean isEnabled() {
        helper = ChargeLockHelper.getInstance(BCleanerApplication.getAppContext());
        boolean showShow = helper.shouldShowCard();
        Loger.d("ChargeLockCardAdapter", "showShow: " + showShow);
        return showShow;
    }

}

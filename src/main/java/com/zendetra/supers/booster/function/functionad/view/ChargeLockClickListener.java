/*
 * Handles the enable button by setting the charge preference to true, then forwards the click to
 * the card's callback when one was supplied.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.view.View;

import com.zendetra.supers.booster.core.AppComponents;

class ChargeLockClickListener implements View.OnClickListener {
    final ChargeLockEnableCard card;

    ChargeLockClickListener(ChargeLockEnableCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        AppComponents.getInstance().getAppPreferences().setCharge(true);
        if (card.listener != null) {
            card.listener.onViewClicked(v);
        }
    }
}

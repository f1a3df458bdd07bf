package com.zendetra.supers.booster.function.functionad.view;

import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.core.AppComponents;

class ChargeLockClickListener2 implements View.OnClickListener {

    final ChargeLockCardView card;

    ChargeLockClickListener2(ChargeLockCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // Turns boost on directly and disables the button against repeat clicks; reportPageClick
        // posts no AdCloseEvent.
        card.cardButtonView.setText(R.string.finish_page_card_game_booster_btn_enabled);
        AppComponents.getInstance().getAppPreferences().setCharge(true);
        card.cardButtonView.setEnabled(false);
        card.reportPageClick();
    }

}

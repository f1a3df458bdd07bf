/*
 * On a tap, reports the click, asks the game box manager to create the game folder shortcut, and
 * then switches the card's texts to their enabled versions.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.core.AppComponents;

class GameBoosterClickListener implements View.OnClickListener {
    final GameBoosterCard card;

    GameBoosterClickListener(GameBoosterCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.reportClick();
        AppComponents.getInstance().getGameBoxManager().createGameFolderShortcut();
        card.buttonView.setText(card.getText(R.string.finish_page_card_game_booster_btn_enabled));
        card.descView.setText(card.getText(R.string.finish_page_card_game_booster_desc_enabled));
        // Disabling the button keeps a second tap from creating another shortcut.
        card.buttonView.setEnabled(false);
    }
}

/*
 * Finish-page card with card id 3 that offers the game booster. The description names one game
 * when a name was given and is generic otherwise. The button is handled by
 * GameBoosterClickListener.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.view.ViewGroup;

import com.zendetra.supers.booster.R;

public class GameBoosterCard extends BaseCardView {
    private String gameName = null;

    public GameBoosterCard(Context cxt, String targetGameName) {
        super(cxt);
        // A null name leaves gameName null, which selects the generic description.
        if (targetGameName != null) {
            gameName = targetGameName;
        }
    }

    @Override
    protected void onInflate(ViewGroup container) {
        super.onInflate(container);
        bindViews();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    private void bindViews() {
        iconView.setImageResource(R.drawable.function_ad_icon_rocket);
        nameView.setText(getText(R.string.finish_page_card_game_booster_name));
        if (gameName == null) {
            descView.setText(getText(R.string.finish_page_card_game_booster_desc));
        } else {
            // The single-game text is formatted with gameName and set as HTML.
            setHtmlText(descView, getFormattedText(R.string.finish_page_card_game_booster_desc_single_game, gameName));
        }
        buttonView.setText(getText(R.string.finish_page_card_game_booster_btn));
        buttonView.setOnClickListener(new GameBoosterClickListener(this));
    }

    @Override
    protected int getCardId() {
        return 3;
    }
}

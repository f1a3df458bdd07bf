/*
 * Button handler for the whitelist card: it reports the click and opens IgnoreListActivity through
 * launchIntent.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Intent;
import android.view.View;

import com.zendetra.supers.booster.function.boost.activity.IgnoreListActivity;

class WhitelistClickListener implements View.OnClickListener {
    final WhitelistCardView card;

    WhitelistClickListener(final WhitelistCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(final View v) {
        this.card.reportClick();
        // The explicit intent uses the card's context; launchIntent adds NEW_TASK when that
        // context is not an Activity.
        final Intent intent = new Intent(card.getContext(), IgnoreListActivity.class);
        this.card.launchIntent(intent);
    }

}

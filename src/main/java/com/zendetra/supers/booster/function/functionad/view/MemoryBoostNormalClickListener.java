/*
 * Button handler for the normal boost card: it reports the click, then opens the boost screen
 * through the card's launchIntent.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Intent;
import android.view.View;

import com.zendetra.supers.booster.function.boost.activity.BoostMainActivity;

class MemoryBoostNormalClickListener implements View.OnClickListener {
    final MemoryBoostNormalView card;

    MemoryBoostNormalClickListener(final MemoryBoostNormalView card) {
        this.card = card;
    }

    @Override
    public void onClick(final View v) {
        this.card.reportClick();
        // The -1 is passed to BoostMainActivity.createIntent as given, together with the card's
        // context.
        final Intent intent = BoostMainActivity.createIntent(card.getContext(), -1);
        this.card.launchIntent(intent);
    }
}

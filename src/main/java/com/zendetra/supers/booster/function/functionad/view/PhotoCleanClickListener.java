/*
 * Button handler for the photo card: it reports the click, opens the image category screen, then
 * records the tidy-up time.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Intent;
import android.view.View;

import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryImageActivity;

class PhotoCleanClickListener implements View.OnClickListener {
    final PhotoCleanCardView card;

    PhotoCleanClickListener(final PhotoCleanCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(final View v) {
        this.card.reportClick();
        Intent result = FileCategoryImageActivity.createIntent(card.getContext());
        this.card.launchIntent(result);
        // Recording the time here keeps PhotoCleanCard disabled for the next 72 hours.
        PhotoCleanCard.markCleanedNow();
    }

}

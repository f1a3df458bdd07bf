/*
 * Handles the app-lock card's button: it reports the click, which also posts an AdCloseEvent, then
 * opens the external lock app when it is installed and otherwise starts AppLockPreActivity through
 * the card.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.view.View;

import com.zendetra.supers.booster.function.applock.ExternalAppLocker;
import com.zendetra.supers.booster.function.applock.activity.AppLockPreActivity;

class AppLockClickListener implements View.OnClickListener {

    final AppLockCardView card;

    AppLockClickListener(AppLockCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.reportClick();
        if (ExternalAppLocker.isLockAppInstalled(card.getContext())) {
            ExternalAppLocker.launchLockApp(card.getContext());
        } else {
            card.launchIntent(AppLockPreActivity.createIntent(card.getContext()));
        }
    }

}

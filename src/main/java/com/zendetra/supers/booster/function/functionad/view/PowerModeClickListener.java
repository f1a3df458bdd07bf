/*
 * Button handler for the power-mode card: it reports the click and posts an EnabledByDefaultFlag
 * of true on the app event bus.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.view.View;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.boost.model.EnabledByDefaultFlag;

class PowerModeClickListener implements View.OnClickListener {
    final PowerModeCardView card;

    PowerModeClickListener(final PowerModeCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(final View v) {
        this.card.reportClick();
        // No activity is launched here, so no AdIntentEvent follows the click.
        BCleanerApplication.getEventBus().post(new EnabledByDefaultFlag(true));
    }

}

/*
 * On each AdShowEvent, repaints the activity's title background with ThemeColors.PRIMARY_COLOR;
 * the null check skips the repaint while mTitle is unset, which avoids a NullPointerException.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.animation.ThemeColors;
import com.zendetra.supers.booster.function.functionad.event.AdShowEvent;

class CleanDoneColorListener implements MainEventListener<AdShowEvent> {
    final CleanDoneActivity activity;

    CleanDoneColorListener(CleanDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventMainThread(AdShowEvent event) {
        if (this.activity.mTitle != null) {
            this.activity.mTitle.setBackgroundColor(ThemeColors.PRIMARY_COLOR);
        }

    }
}

/*
 * On each AdShowEvent, delivered on the main thread, paints the boosting fragment's title bar in
 * the theme's primary color, replacing the transparent background set when the view was built.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.animation.ThemeColors;
import com.zendetra.supers.booster.function.functionad.event.AdShowEvent;

class BackgroundColorListener implements MainEventListener<AdShowEvent> {
    final MemoryBoostingFragment fragment;

    BackgroundColorListener(MemoryBoostingFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onEventMainThread(AdShowEvent event) {
        // The title is assigned in onViewCreated, so an event that arrives before the view exists
        // is ignored.
        if (fragment.title != null) {
            fragment.title.setBackgroundColor(ThemeColors.PRIMARY_COLOR);
        }
    }
}

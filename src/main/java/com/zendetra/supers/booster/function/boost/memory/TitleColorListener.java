/*
 * When an AdShowEvent arrives, it switches the title bar from the transparent background set in
 * the fragment's constructor to the theme's primary color, if the title bar exists.
 */
package com.zendetra.supers.booster.function.boost.memory;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.animation.ThemeColors;
import com.zendetra.supers.booster.function.functionad.event.AdShowEvent;

class TitleColorListener implements MainEventListener<AdShowEvent> {
    final MemoryBoostingFragment page;

    TitleColorListener(MemoryBoostingFragment target) {
        page = target;
    }

    @Override
    public void onEventMainThread(AdShowEvent event) {
        if (page.titleBar != null) {
            page.titleBar.setBackgroundColor(ThemeColors.PRIMARY_COLOR);
        }
    }
}

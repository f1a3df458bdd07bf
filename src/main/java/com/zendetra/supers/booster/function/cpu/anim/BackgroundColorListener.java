/*
 * Event-bus listener that paints the owning page's title bar with the theme's primary color on
 * every AdShowEvent.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.animation.ThemeColors;
import com.zendetra.supers.booster.function.functionad.event.AdShowEvent;

class BackgroundColorListener implements MainEventListener<AdShowEvent> {
    final CpuCoolDownPage page;

    BackgroundColorListener(CpuCoolDownPage page) {
        this.page = page;
    }

    @Override
    public void onEventMainThread(AdShowEvent event) {
        // The title bar field is checked so that a page without a title bar is skipped rather than
        // dereferenced.
        if (this.page.titleBar != null) {
            this.page.titleBar.setBackgroundColor(ThemeColors.PRIMARY_COLOR);
        }
    }
}

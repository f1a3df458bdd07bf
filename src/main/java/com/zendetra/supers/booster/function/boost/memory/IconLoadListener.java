/*
 * Runs off the main thread for each EntityWrapper event. It looks up the app icon by package name
 * and hands it to the boost scene, unless the fragment has stopped.
 */
package com.zendetra.supers.booster.function.boost.memory;

import android.graphics.drawable.Drawable;

import com.zendetra.supers.booster.event.EntityWrapper;
import com.zendetra.supers.booster.eventbus.AsyncEventListener;
import com.zendetra.supers.booster.util.AppUtils;

class IconLoadListener implements AsyncEventListener<EntityWrapper> {
    final MemoryBoostingFragment page;

    IconLoadListener(MemoryBoostingFragment target) {
        page = target;
    }

    @Override
    public void onEventAsync(EntityWrapper event) {
        // The same EntityWrapper events also reach ProcessEventListener on the main thread, which
        // updates the counters.
        if (!page.stopped) {
            Drawable icon = AppUtils.getIconByPkgname(page.animController,
                    event.getEntity().packageName);
            page.animController.addIcon(icon);
        }
    }
}

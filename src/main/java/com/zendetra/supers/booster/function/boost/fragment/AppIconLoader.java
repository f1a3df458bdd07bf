/*
 * Runs on a background thread for each reported app: it looks up the icon for the app's package
 * and adds it to the fragment's animation scene.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import android.graphics.drawable.Drawable;

import com.zendetra.supers.booster.eventbus.AsyncEventListener;
import com.zendetra.supers.booster.event.EntityWrapper;
import com.zendetra.supers.booster.util.AppUtils;

class AppIconLoader
        implements AsyncEventListener<EntityWrapper> {
    final MemoryBoostingFragment fragment;

    AppIconLoader(MemoryBoostingFragment memoryBoostingFragment) {
        fragment = memoryBoostingFragment;
    }

    @Override
    public void onEventAsync(EntityWrapper event) {
        // This check comes first, so no icon lookup or scene change happens after the boost has
        // been marked for finishing.
        if (fragment.finishPending) {
            return;
        }

        Drawable drawable =
                AppUtils.getIconByPkgname(fragment.animScene, event.getEntity().packageName);
        fragment.animScene.addIcon(drawable);
    }
}

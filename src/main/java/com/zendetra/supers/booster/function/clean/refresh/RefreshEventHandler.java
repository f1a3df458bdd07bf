/*
 * Handles three event types for a RefreshController. An ad-init event triggers a refresh. A
 * residue category event starts clean actions. A cancel event reloads the controller, but only
 * when no clean scan is running.
 */
package com.zendetra.supers.booster.function.clean.refresh;

import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.function.clean.CleanActions;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.event.CleanCancelEvent;
import com.zendetra.supers.booster.function.clean.event.CleanCategory;

class RefreshEventHandler {
    final RefreshController controller;

    RefreshEventHandler(RefreshController controller) {
        this.controller = controller;
    }

    public void onEventAsync(AdInitEvent event) {
        this.controller.refresh();
    }

    public void onEventMainThread(CleanCategory event) {
        if (event.isResidue()) {
            CleanActions.start(this.controller.context);
        }
    }

    public void onEventMainThread(CleanCancelEvent event) {
        // While CleanManager still reports a scan in progress, a cancel event changes nothing
        // here.
        if (!CleanManager.getInstance(this.controller.context).isScanning()) {
            this.controller.reload();
        }
    }
}

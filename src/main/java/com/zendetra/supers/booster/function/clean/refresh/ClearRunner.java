/*
 * Runnable that empties the controller's loaded items and loaded groups, then calls refresh, so
 * the refresh starts from empty collections.
 */
package com.zendetra.supers.booster.function.clean.refresh;

class ClearRunner implements Runnable {
    final RefreshController controller;

    ClearRunner(RefreshController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.loadedItems.clear();
        this.controller.loadedGroups.clear();
        this.controller.refresh();
    }
}

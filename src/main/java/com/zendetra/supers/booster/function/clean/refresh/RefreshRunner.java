/*
 * Runnable whose run calls the controller's refresh and does nothing else.
 */
package com.zendetra.supers.booster.function.clean.refresh;

class RefreshRunner implements Runnable {
    final RefreshController controller;

    RefreshRunner(RefreshController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.refresh();
    }
}

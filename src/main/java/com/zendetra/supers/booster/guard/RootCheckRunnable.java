/*
 * Starts a root check for ConflictSettingsManager on its single-thread executor, unless one is
 * already in progress and the request is not forced.
 */
package com.zendetra.supers.booster.guard;

class RootCheckRunnable implements Runnable {
    final ConflictSettingsManager manager;
    final boolean force;
    final ConflictSettingsManager.RootAccessCallback callback;

    RootCheckRunnable(ConflictSettingsManager manager, boolean force, ConflictSettingsManager.RootAccessCallback callback) {
        this.manager = manager;
        this.force = force;
        this.callback = callback;

    }

    @Override
    public void run() {
        // A pending, unforced request gets the current granted value at once.
        if (this.manager.checking && !this.force) {
            if (this.callback != null) {
                this.callback.onResult(this.manager.granted);
            }
            return;
        }
        this.manager.checking = true;
        this.manager.new RootCheckTask(this.callback).executeOnExecutor(this.manager.executor, new Void[0]);
    }
}

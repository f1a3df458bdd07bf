/*
 * Carries one boolean set by the constructor and read back through isRunning.
 */
package com.zendetra.supers.booster.event;

public class RunningHolder {
    private boolean running;

    public RunningHolder(boolean status) {
        running = status;
    }

    public boolean isRunning() {
        return running;
    }

}

/*
 * Carries a running flag set in the constructor and exposed through isRunning.
 */
package com.zendetra.supers.booster.event;

public class ServiceStateEvent {

    private boolean running;

    public ServiceStateEvent(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

}

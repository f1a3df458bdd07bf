package com.zendetra.supers.booster.event;

/**
 * Posted when the junk notice was switched; carries the new state.
 */
public class JunkCleaningEvent {

    private final boolean enabled;

    public JunkCleaningEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

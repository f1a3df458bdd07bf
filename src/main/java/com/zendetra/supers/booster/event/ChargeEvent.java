package com.zendetra.supers.booster.event;

/**
 * Posted when the charge lock was switched; carries the new state.
 */
public class ChargeEvent {

    private final boolean enabled;

    public ChargeEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

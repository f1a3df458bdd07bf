package com.zendetra.supers.booster.event;

/**
 * Posted when the memory boost notice was switched; carries the new state.
 */
public class BoostSwitchEvent {

    private final boolean enabled;

    public BoostSwitchEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

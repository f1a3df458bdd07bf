package com.zendetra.supers.booster.home.b;

/**
 * Holds a boolean flag.
 */
public class FlagHolder {

    /**
     * Flag value of this container.
     */
    private boolean enabled;

    /**
     * Creates a container.
     * @param value The default value.
     */
    public FlagHolder(boolean value) {
        enabled = value;
    }

    /**
     * Returns the flag value.
     * @return The flag value of this container.
     */
    public boolean isEnabled() {
        return enabled;
    }
}
